/*
 * Walks through the recitation screen. First it saves a recitation for today. Then it taps
 * yesterday, which is prefilled to continue from today's end. Three saves on yesterday leave one
 * row holding the last. Two invalid entries show an error toast and change nothing. Spinner
 * positions are surah ids minus one.
 */
package com.tortato.muslimpray;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tortato.muslimpray.db.DBIbadahTilawah;
import com.tortato.muslimpray.model.IbadahTilawah;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TilawahTest {
    private TilawahActivity activity;

    @Test
    public void recitationIsSavedPrefilledAndCorrectedOnItsOwnDate() throws Exception {
        activity = Robolectric.buildActivity(TilawahActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DBIbadahTilawah db = new DBIbadahTilawah(activity);
        Date today = new Date();
        Date yesterday = CalendarTaps.daysAgo(1);
        // The surah spinner lists all 114 surahs, and a fresh screen offers ayat 1 to 2.
        assertEquals(114, spinner(R.id.spSurat).getCount());
        assertEquals("1", text(R.id.etAyatAwal));
        assertEquals("2", text(R.id.etAyatAkhir));

        // Positions 0 and 1 are Al-Fatihah and Al-Baqarah, so today's row runs from 1:1 to 2:5.
        enter(0, "1", 1, "5");
        assertRow(db.getIbadahTilawah(today), 1, 1, 2, 5);

        CalendarTaps.tap((MaterialCalendarView) activity.findViewById(R.id.calendar_view), yesterday);
        // Yesterday has no row of its own, so both spinners and both fields start at 2:6, the
        // verse after the 2:5 saved for today.
        assertEquals(1, spinner(R.id.spSurat).getSelectedItemPosition());
        assertEquals(1, spinner(R.id.spSuratLast).getSelectedItemPosition());
        assertEquals("6", text(R.id.etAyatAwal));
        assertEquals("6", text(R.id.etAyatAkhir));

        // Each save on the same date replaces that date's row. Only the last, 2:6 to 4:20,
        // remains, and today's row is untouched.
        enter(1, "6", 1, "10");
        enter(0, "2", 2, "20");
        enter(1, "6", 3, "20");
        assertEquals("Berhasil", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rowsOn(db, yesterday));
        assertRow(db.getIbadahTilawah(yesterday), 2, 6, 4, 20);
        assertRow(db.getIbadahTilawah(today), 1, 1, 2, 5);

        // Ayah 8 is past Al-Fatihah's 7, and an empty end ayah fails against Al-Baqarah; neither
        // failed save changes the row.
        enter(0, "8", 1, "20");
        assertEquals("Error! Jumlah Ayat Surat Al-Fatihah Tidak Sesuai", ShadowToast.getTextOfLatestToast());
        enter(0, "1", 1, "");
        assertEquals("Error! Jumlah Ayat Surat Al-Baqarah Tidak Sesuai", ShadowToast.getTextOfLatestToast());
        assertRow(db.getIbadahTilawah(yesterday), 2, 6, 4, 20);
    }

    /** Picks the two surahs by position, the start one last, types both ayat and taps Simpan. */
    private void enter(int suratAwal, String ayatAwal, int suratAkhir, String ayatAkhir) {
        // The end surah is chosen first, and the main looper is idled after each selection. This
        // lets the posted selection callbacks run in this order before the fields are typed.
        spinner(R.id.spSuratLast).setSelection(suratAkhir);
        shadowOf(Looper.getMainLooper()).idle();
        spinner(R.id.spSurat).setSelection(suratAwal);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.etAyatAwal)).setText(ayatAwal);
        ((EditText) activity.findViewById(R.id.etAyatAkhir)).setText(ayatAkhir);
        activity.findViewById(R.id.btnSimpan).performClick();
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void assertRow(IbadahTilawah tilawah, int suratAwal, int ayatAwal, int suratAkhir, int ayatAkhir) {
        assertEquals(suratAwal, tilawah.getSuratAwal().getIdSurat());
        assertEquals(ayatAwal, tilawah.getAyatAwal());
        assertEquals(suratAkhir, tilawah.getSuratAkhir().getIdSurat());
        assertEquals(ayatAkhir, tilawah.getAyatAkhir());
    }

    private static int rowsOn(DBIbadahTilawah db, Date date) {
        String waktu = CalendarTaps.waktu(date);
        // Counts the rows with this waktu straight from the table, since getIbadahTilawah returns
        // a single row and would hide a duplicate.
        try (Cursor cursor = db.getReadableDatabase().rawQuery(
                "SELECT count(*) FROM ibadah_tilawah WHERE waktu=?", new String[]{waktu})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
