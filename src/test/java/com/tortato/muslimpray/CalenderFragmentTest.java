/*
 * Hosts the calendar fragment in a bare AppCompatActivity and checks its header. A tap on the
 * header row is expected to switch the calendar between a short week strip and a taller month
 * grid, showing one arrow and hiding the other. A tap on a day rewrites the header text. The
 * switch runs late, so each check polls through awaitVisible, and the last steps leave the screen
 * while a switch is still pending.
 */
package com.tortato.muslimpray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalenderFragmentTest {

    @Test
    public void headerShowsTheDateAndSwitchesTheCalendarBetweenWeekAndMonth() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        // commitNow attaches the fragment at once, so its views exist for the findViewById calls
        // below.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CalenderFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView header = activity.findViewById(R.id.selected_date);
        MaterialCalendarView calendarView = activity.findViewById(R.id.calendar_view);
        View dropUp = activity.findViewById(R.id.drop_up);
        View dropDown = activity.findViewById(R.id.drop_down);
        assertEquals(CalendarTaps.header(new Date()), header.getText().toString());
        // This is the week-mode height at the start; both height checks below compare against it.
        int weekHeight = calendarView.getHeight();

        activity.findViewById(R.id.linear_layout).performClick();
        awaitVisible(dropUp);
        assertEquals(View.GONE, dropDown.getVisibility());
        assertTrue(calendarView.getHeight() > weekHeight);

        activity.findViewById(R.id.linear_layout).performClick();
        awaitVisible(dropDown);
        assertEquals(View.GONE, dropUp.getVisibility());
        assertEquals(weekHeight, calendarView.getHeight());

        CalendarTaps.tap(calendarView, CalendarTaps.date(2026, Calendar.NOVEMBER, 5));
        assertEquals("5 November 2026", header.getText().toString());

        // Leaving within the delay: the switch that the timer hands to the main thread finds no
        // view and does nothing.
        activity.findViewById(R.id.linear_layout).performClick();
        // 300 ms is past the 100 ms delay, so the switch is already queued when the activity is
        // torn down. The idle after destroy runs it, and the test fails only if that throws.
        Thread.sleep(300);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The header waits 100 ms on a timer before it switches the calendar on the main thread. */
    private static void awaitVisible(View view) throws InterruptedException {
        // Polls for up to 5 s and idles the main looper every 20 ms, so the switch posted from the
        // timer thread gets to run. The final assert makes a timeout fail with the visibility that
        // was found.
        long end = System.currentTimeMillis() + 5000;
        while (view.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
