/*
 * Covers the prayer screen and DBIbadahShalat. Through the screen, the date chosen on the calendar
 * decides which date the switches and boxes of the FragWajib and FragSunah tabs read and write.
 * Directly on the table, save keeps one row per date and prayer, and a day's query returns its
 * prayers joined with their flags. The helpers idle the main looper, find a tab's list among the
 * activity's fragments, then take a row by its child index.
 */
package com.tortato.muslimpray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tortato.muslimpray.adapter.ShalatAdapter;
import com.tortato.muslimpray.db.DBIbadahShalat;
import com.tortato.muslimpray.db.DBShalat;
import com.tortato.muslimpray.fragment.FragSunah;
import com.tortato.muslimpray.fragment.FragWajib;
import com.tortato.muslimpray.model.IbadahShalat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShalatTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured, so the option boxes get real widths
    public void prayerIsRecordedOnTheDateThatTheScreenShows() throws Exception {
        ShalatActivity activity = Robolectric.buildActivity(ShalatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView header = activity.findViewById(R.id.selected_date);
        assertEquals(CalendarTaps.header(new Date()), header.getText().toString());
        MaterialCalendarView calendarView = activity.findViewById(R.id.calendar_view);
        Date past = CalendarTaps.daysAgo(3);
        DBIbadahShalat db = new DBIbadahShalat(activity);

        // Writing on a past date means a record landing on today would show up in the isEmpty
        // check below.
        CalendarTaps.tap(calendarView, past);
        assertEquals(CalendarTaps.header(past), header.getText().toString());
        View subuh = row(activity, FragWajib.class, 0);
        assertEquals("Subuh", ((TextView) subuh.findViewById(R.id.tv_shalat)).getText().toString());
        // Before the switch is on, the berjamaah box is hidden. Turning Subuh on shows qabliyah
        // but not badiah.
        assertEquals(View.GONE, subuh.findViewById(R.id.cb_berjamaah).getVisibility());
        subuh.findViewById(R.id.sw_shalat).performClick();
        assertEquals(View.VISIBLE, subuh.findViewById(R.id.cb_qabliyah).getVisibility());
        assertEquals(View.GONE, subuh.findViewById(R.id.cb_badiah).getVisibility());
        subuh.findViewById(R.id.cb_berjamaah).performClick();
        row(activity, FragSunah.class, 0).findViewById(R.id.sw_shalat).performClick();

        // There are two records for past, in the order they were made: Subuh with berjamaah 1,
        // then Tahajud from the sunah tab's first row.
        List<IbadahShalat> records = db.getIbadahShalat(past);
        assertEquals(2, records.size());
        assertEquals("Subuh", records.get(0).getShalat().getNama());
        assertEquals(1, records.get(0).getIsBerjamaah());
        assertEquals(CalendarTaps.waktu(past), records.get(0).getWaktu());
        assertEquals("Tahajud", records.get(1).getShalat().getNama());
        assertTrue(db.getIbadahShalat(new Date()).isEmpty());

        // Going to today and back checks that the rows are read from the table for each date and
        // not kept from the date shown before.
        CalendarTaps.tap(calendarView, new Date());
        assertFalse(((Switch) row(activity, FragWajib.class, 0).findViewById(R.id.sw_shalat)).isChecked());
        CalendarTaps.tap(calendarView, past);
        subuh = row(activity, FragWajib.class, 0);
        assertTrue(((Switch) subuh.findViewById(R.id.sw_shalat)).isChecked());
        // Turning Subuh off removes its record and leaves Tahajud's.
        subuh.findViewById(R.id.sw_shalat).performClick();
        assertEquals(1, db.getIbadahShalat(past).size());
        assertEquals("Tahajud", db.getIbadahShalat(past).get(0).getShalat().getNama());

        row(activity, FragWajib.class, 1).findViewById(R.id.sw_shalat).performClick();
        View dzuhur = row(activity, FragWajib.class, 1);
        assertEquals("Dzuhur", ((TextView) dzuhur.findViewById(R.id.tv_shalat)).getText().toString());
        for (int id : new int[]{R.id.cb_berjamaah, R.id.cb_tepat_waktu, R.id.cb_qabliyah, R.id.cb_badiah}) {
            View box = dzuhur.findViewById(id);
            assertEquals(View.VISIBLE, box.getVisibility());
            // Each laid-out width must equal the width the box asks for when measured without
            // limits, so no box is narrower than its text.
            int width = box.getWidth();
            box.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertEquals(box.getMeasuredWidth(), width);
        }
        // Dzuhur's record comes after Tahajud's, and its badiah box sets badiyah 1 on it.
        dzuhur.findViewById(R.id.cb_badiah).performClick();
        records = db.getIbadahShalat(past);
        assertEquals("Dzuhur", records.get(1).getShalat().getNama());
        assertEquals(1, records.get(1).getBadiyah());
    }

    @Test
    public void saveKeepsOneRowPerDateAndPrayerAndADayJoinsItsPrayers() {
        DBIbadahShalat db = new DBIbadahShalat(RuntimeEnvironment.getApplication());
        DBShalat dbShalat = new DBShalat(RuntimeEnvironment.getApplication());
        // Ids 4 and 7 are Maghrib and Dhuha, as the asserts below show. Saving id 4 twice on one
        // date leaves a single row with the later berjamaah 1, while the 03-06 row stays separate.
        db.save(record(dbShalat, 4, "2026-03-05", 0));
        db.save(record(dbShalat, 4, "2026-03-05", 1));
        db.save(record(dbShalat, 7, "2026-03-05", 0));
        db.save(record(dbShalat, 4, "2026-03-06", 0));

        List<IbadahShalat> day = db.getIbadahShalat(CalendarTaps.date(2026, Calendar.MARCH, 5));
        assertEquals(2, day.size());
        assertEquals("Maghrib", day.get(0).getShalat().getNama());
        // The joined prayer carries its wajib flag: 1 for Maghrib and 0 for Dhuha.
        assertEquals(1, day.get(0).getShalat().getWajib());
        assertEquals(1, day.get(0).getIsBerjamaah());
        assertEquals("2026-03-05", day.get(0).getWaktu());
        assertEquals("Dhuha", day.get(1).getShalat().getNama());
        assertEquals(0, day.get(1).getShalat().getWajib());
        assertEquals(1, db.getIbadahShalat(CalendarTaps.date(2026, Calendar.MARCH, 6)).size());
    }

    @Test
    public void aRowBoundToAnotherPrayerLeavesTheRecordOfItsLastPrayerAlone() {
        DBIbadahShalat db = new DBIbadahShalat(RuntimeEnvironment.getApplication());
        DBShalat dbShalat = new DBShalat(RuntimeEnvironment.getApplication());
        String today = CalendarTaps.waktu(new Date());
        db.save(record(dbShalat, 1, today, 1));
        db.save(record(dbShalat, 2, today, 0));
        ShalatActivity activity = Robolectric.buildActivity(ShalatActivity.class).setup().get();
        RecyclerView list = list(activity, FragWajib.class);
        ShalatAdapter adapter = (ShalatAdapter) list.getAdapter();
        // One holder is bound to positions 0, 1 and 2 in turn, as a recycled view would be. If a
        // bind wrote the last prayer's switch and box state into the new one, the two stored rows
        // would change.
        ShalatAdapter.MyViewHolder holder = adapter.createViewHolder(list, 0);

        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 2);
        List<IbadahShalat> records = db.getIbadahShalat(new Date());
        assertEquals(2, records.size());
        assertEquals(1, records.get(0).getIsBerjamaah());
        assertEquals(0, records.get(1).getIsBerjamaah());
    }

    @Test
    public void aDateChosenAfterTheScreenIsRecreatedReloadsTheShownList() throws Exception {
        Date past = CalendarTaps.daysAgo(3);
        new DBIbadahShalat(RuntimeEnvironment.getApplication()).save(record(new DBShalat(RuntimeEnvironment.getApplication()),
                1, CalendarTaps.waktu(past), 0));
        // recreate destroys and rebuilds the activity and its fragments. The rebuilt list first
        // shows today, which has no record.
        ShalatActivity activity = Robolectric.buildActivity(ShalatActivity.class).setup().recreate().get();
        assertFalse(((Switch) row(activity, FragWajib.class, 0).findViewById(R.id.sw_shalat)).isChecked());

        // The tap on the rebuilt calendar must reach the rebuilt tab's list, which then shows the
        // past record.
        CalendarTaps.tap((MaterialCalendarView) activity.findViewById(R.id.calendar_view), past);
        assertTrue(((Switch) row(activity, FragWajib.class, 0).findViewById(R.id.sw_shalat)).isChecked());
    }

    private static IbadahShalat record(DBShalat dbShalat, int idShalat, String waktu, int berjamaah) {
        IbadahShalat ibadahShalat = new IbadahShalat();
        ibadahShalat.setShalat(dbShalat.getShalat(idShalat));
        ibadahShalat.setWaktu(waktu);
        ibadahShalat.setIsBerjamaah(berjamaah);
        return ibadahShalat;
    }

    /**
     * Returns the child view at that index, which is the row at that adapter position while the
     * list shows from its top.
     */
    private static View row(ShalatActivity activity, Class<? extends Fragment> tab, int position) {
        return list(activity, tab).getChildAt(position);
    }

    private static RecyclerView list(ShalatActivity activity, Class<? extends Fragment> tab) {
        // Idling first lets pending fragment transactions and list layout finish before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_shalat);
            }
        }
        // Fails with the tab's name when no attached fragment is of that class.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }
}
