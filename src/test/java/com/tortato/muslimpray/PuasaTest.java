/*
 * Checks the fasting screen and its table. The first test turns fasting on for today and for a day
 * two days back, taps around repeatedly, reopens the screen and scrolls months. It expects exactly
 * one calendar marker per fasting day and none for a day turned off, and it calls the calendar's
 * callbacks through reflection. The second test saves straight to DBIbadahPuasa and reads the rows
 * back by month and by day.
 */
package com.tortato.muslimpray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.tortato.muslimpray.db.DBIbadahPuasa;
import com.tortato.muslimpray.model.IbadahPuasa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PuasaTest {

    @Test
    public void eachFastingDayHasOneMarkerHoweverOftenItIsLookedAt() throws Exception {
        PuasaActivity activity = Robolectric.buildActivity(PuasaActivity.class).setup().get();
        CompactCalendarView calendarView = activity.findViewById(R.id.calendar_view);
        CompactCalendarView.CompactCalendarViewListener taps = listener(calendarView);
        TextView tvPuasa = activity.findViewById(R.id.tv_puasa);
        DBIbadahPuasa db = new DBIbadahPuasa(activity);
        Date today = new Date();
        Date other = CalendarTaps.daysAgo(2);
        Date notFasted = CalendarTaps.daysAgo(4);
        assertEquals("Puasa", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Tidak Puasa", tvPuasa.getText().toString());

        // Switching today on stores isPuasa 1 and adds today's marker at once.
        activity.findViewById(R.id.sw_puasa).performClick();
        assertEquals("Puasa", tvPuasa.getText().toString());
        assertEquals(1, db.getPuasa(today).getIsPuasa());
        assertEquals(1, calendarView.getEvents(today).size());

        taps.onDayClick(other);
        assertEquals("Tidak Puasa", tvPuasa.getText().toString());
        activity.findViewById(R.id.sw_puasa).performClick();
        // These are three rounds of taps over fasting and non-fasting days. A marker added on
        // every visit would push a count above 1.
        for (int i = 0; i < 3; i++) {
            taps.onDayClick(notFasted);
            taps.onDayClick(today);
            taps.onDayClick(notFasted);
            taps.onDayClick(other);
        }
        assertEquals(1, calendarView.getEvents(today).size());
        assertEquals(1, calendarView.getEvents(other).size());

        // The loop's last tap left other selected, so this click turns it off. Its marker goes
        // away, but the row stays, with isPuasa 0 and a nonzero id, instead of being deleted.
        activity.findViewById(R.id.sw_puasa).performClick();
        assertEquals(0, calendarView.getEvents(other).size());
        assertEquals(0, db.getPuasa(other).getIsPuasa());
        assertNotEquals(0, db.getPuasa(other).getIdIbadahPuasa());

        // A fresh activity shows only what was stored: today is still fasted and other is not.
        activity = Robolectric.buildActivity(PuasaActivity.class).setup().get();
        calendarView = activity.findViewById(R.id.calendar_view);
        assertEquals(1, calendarView.getEvents(today).size());
        assertEquals(0, calendarView.getEvents(other).size());

        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        month.set(Calendar.DAY_OF_MONTH, 10);
        Date lastMonth = month.getTime();
        // This fasting day, the 10th of last month, is saved before the next screen is built. That
        // screen shows no marker for it until onMonthScroll reports that month, and scrolling away
        // and back must not add a second marker.
        db.save(puasa(CalendarTaps.waktu(lastMonth), 1));
        activity = Robolectric.buildActivity(PuasaActivity.class).setup().get();
        calendarView = activity.findViewById(R.id.calendar_view);
        taps = listener(calendarView);
        assertEquals(0, calendarView.getEvents(lastMonth).size());
        month.set(Calendar.DAY_OF_MONTH, 1);
        taps.onMonthScroll(month.getTime());
        assertEquals(1, calendarView.getEvents(lastMonth).size());
        taps.onMonthScroll(CalendarTaps.daysAgo(0));
        taps.onMonthScroll(month.getTime());
        assertEquals(1, calendarView.getEvents(lastMonth).size());
        assertEquals(1, calendarView.getEvents(today).size());
    }

    @Test
    public void saveKeepsOneRowPerDayAndADayWithoutOneIsNotFasted() {
        DBIbadahPuasa db = new DBIbadahPuasa(RuntimeEnvironment.getApplication());
        // Saving the same day twice keeps one row, and the later value wins. getPuasa("03") then
        // counts the two March rows and leaves out 2026-04-05.
        db.save(puasa("2026-03-05", 1));
        db.save(puasa("2026-03-05", 0));
        db.save(puasa("2026-03-06", 1));
        db.save(puasa("2026-04-05", 1));

        assertEquals(2, db.getPuasa("03").size());
        IbadahPuasa day = db.getPuasa(CalendarTaps.date(2026, Calendar.MARCH, 5));
        assertEquals(0, day.getIsPuasa());
        assertNotEquals(0, day.getIdIbadahPuasa());
        // A day with no row still returns an object, with id 0 and isPuasa 0, rather than null.
        IbadahPuasa none = db.getPuasa(CalendarTaps.date(2026, Calendar.MARCH, 7));
        assertEquals(0, none.getIdIbadahPuasa());
        assertEquals(0, none.getIsPuasa());
    }

    private static IbadahPuasa puasa(String waktu, int isPuasa) {
        IbadahPuasa puasa = new IbadahPuasa();
        puasa.setWaktu(waktu);
        puasa.setIsPuasa(isPuasa);
        return puasa;
    }

    /** The listener that the calendar calls when a day is tapped or a month is scrolled to. */
    private static CompactCalendarView.CompactCalendarViewListener listener(CompactCalendarView calendarView) throws Exception {
        // Reads the private compactCalendarController field and then its private listener field,
        // so the test can call onDayClick and onMonthScroll as the view would.
        Field controllerField = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        controllerField.setAccessible(true);
        Object controller = controllerField.get(calendarView);
        Field listenerField = controller.getClass().getDeclaredField("listener");
        listenerField.setAccessible(true);
        return (CompactCalendarView.CompactCalendarViewListener) listenerField.get(controller);
    }
}
