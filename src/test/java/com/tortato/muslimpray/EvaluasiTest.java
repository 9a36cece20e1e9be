/*
 * Seeds prayer and recitation rows for today and yesterday through the app's own database classes,
 * then opens the evaluation screen. It checks each half of the screen, prayer and recitation, for
 * its icon, figure and sentence. The three tests cover today above, below and equal to yesterday.
 * An ayah count runs inclusively from the start verse to the end verse, with whole surahs in
 * between, so the expected recitation figures follow from the surahs' ayah counts.
 */
package com.tortato.muslimpray;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortato.muslimpray.db.DBIbadahShalat;
import com.tortato.muslimpray.db.DBIbadahTilawah;
import com.tortato.muslimpray.db.DBShalat;
import com.tortato.muslimpray.db.DBSurat;
import com.tortato.muslimpray.model.IbadahShalat;
import com.tortato.muslimpray.model.IbadahTilawah;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EvaluasiTest {
    private final Date today = new Date();
    private final Date yesterday = CalendarTaps.daysAgo(1);
    private EvaluasiActivity activity;

    /**
     * Yesterday's recitation, 1:1 to 1:3, is 3 ayat. Today's, 1:1 to 3:10, is 7 of Al-Fatihah plus
     * 286 of Al-Baqarah plus 10, so 303. The screen shows 303 and a rise of 303 − 3 = 300.
     */
    @Test
    public void todayRoseAgainstYesterday() {
        shalat(today, 1, 1, 1);
        tilawah(yesterday, 1, 1, 1, 3);
        tilawah(today, 1, 1, 3, 10);
        open();
        assertEquals("Evaluasi", activity.getSupportActionBar().getTitle().toString());
        assertHalf(R.id.iv_evaluasi_shalat, R.drawable.ic_naik, R.id.tv_evaluasi_shalat, "13.9%",
                R.id.tv_keterangan_evaluasi_shalat, activity.getString(R.string.shalat_naik));
        assertHalf(R.id.iv_evaluasi_tilawah, R.drawable.ic_naik, R.id.tv_evaluasi_tilawah, "303",
                R.id.tv_keterangan_evaluasi_tilawah, "Barakallah. Ibadah tilawah anda meningkat 300 ayat.");
    }

    /**
     * Two prayers yesterday against one today shows a fall. Yesterday's recitation, 2:1 to 2:10,
     * is 10 ayat and today's, 1:1 to 1:7, is 7, so 7 is shown with a fall of 3.
     */
    @Test
    public void todayFellAgainstYesterday() {
        shalat(yesterday, 2, 0, 0);
        shalat(yesterday, 7, 0, 0);
        tilawah(yesterday, 2, 1, 2, 10);
        tilawah(today, 1, 1, 1, 7);
        open();
        assertHalf(R.id.iv_evaluasi_shalat, R.drawable.ic_turun, R.id.tv_evaluasi_shalat, "-8.3%",
                R.id.tv_keterangan_evaluasi_shalat, activity.getString(R.string.shalat_turun));
        assertHalf(R.id.iv_evaluasi_tilawah, R.drawable.ic_turun, R.id.tv_evaluasi_tilawah, "7",
                R.id.tv_keterangan_evaluasi_tilawah, "Oopps. Ibadah tilawah anda menurun 3 ayat. Ayo tingkatkan lagi!");
    }

    /**
     * One prayer a day with the same flags gives 0%. The recitations are 1:3 to 1:7 today and
     * 114:2 to 114:6 yesterday, 5 ayat each, so no icon is shown.
     */
    @Test
    public void todayEqualsYesterday() {
        shalat(today, 5, 0, 1);
        shalat(yesterday, 4, 0, 1);
        tilawah(today, 1, 3, 1, 7);
        tilawah(yesterday, 114, 2, 114, 6);
        open();
        assertHalf(R.id.iv_evaluasi_shalat, 0, R.id.tv_evaluasi_shalat, "0%",
                R.id.tv_keterangan_evaluasi_shalat, activity.getString(R.string.shalat_sama));
        assertHalf(R.id.iv_evaluasi_tilawah, 0, R.id.tv_evaluasi_tilawah, "5",
                R.id.tv_keterangan_evaluasi_tilawah, "Ibadah tilawah anda sama dengan hari kemarin. Mari tingkatan lagi!");
    }

    private void open() {
        // setup runs the activity through create, start and resume, so the screen reads the rows
        // saved before this call.
        activity = Robolectric.buildActivity(EvaluasiActivity.class).setup().get();
    }

    /** An icon of 0 stands for no icon at all. */
    private void assertHalf(int iconView, int icon, int valueView, String value, int sentenceView, String sentence) {
        ImageView image = activity.findViewById(iconView);
        if (icon == 0) {
            assertEquals(View.GONE, image.getVisibility());
        } else {
            // Robolectric's shadow keeps the resource id a drawable was inflated from, which is
            // how the rise icon is told from the fall icon.
            assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        assertEquals(value, ((TextView) activity.findViewById(valueView)).getText().toString());
        assertEquals(sentence, ((TextView) activity.findViewById(sentenceView)).getText().toString());
    }

    /**
     * Writes one prayer record for a date; its prayer is looked up by id in the app's prayer
     * table.
     */
    private static void shalat(Date date, int idShalat, int berjamaah, int tepatWaktu) {
        IbadahShalat ibadahShalat = new IbadahShalat();
        ibadahShalat.setShalat(new DBShalat(RuntimeEnvironment.getApplication()).getShalat(idShalat));
        ibadahShalat.setWaktu(CalendarTaps.waktu(date));
        ibadahShalat.setIsBerjamaah(berjamaah);
        ibadahShalat.setIsTepatWaktu(tepatWaktu);
        new DBIbadahShalat(RuntimeEnvironment.getApplication()).save(ibadahShalat);
    }

    /**
     * Saves a recitation from suratAwal:ayatAwal to suratAkhir:ayatAkhir, reading both surahs by
     * id from the surah table. The date goes to save and is not set on the model.
     */
    private static void tilawah(Date date, int suratAwal, int ayatAwal, int suratAkhir, int ayatAkhir) {
        DBSurat dbSurat = new DBSurat(RuntimeEnvironment.getApplication());
        IbadahTilawah tilawah = new IbadahTilawah();
        tilawah.setSuratAwal(dbSurat.getSurat(suratAwal));
        tilawah.setAyatAwal(ayatAwal);
        tilawah.setSuratAkhir(dbSurat.getSurat(suratAkhir));
        tilawah.setAyatAkhir(ayatAkhir);
        new DBIbadahTilawah(RuntimeEnvironment.getApplication()).save(tilawah, date);
    }
}
