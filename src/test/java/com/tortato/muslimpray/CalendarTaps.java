package com.tortato.muslimpray;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.lang.reflect.Method;
import java.util.Date;

/**
 * Chooses a date on a MaterialCalendarView the way a tap on its day does, for any date, shown or not.
 */
final class CalendarTaps {

    static void tap(MaterialCalendarView calendarView, Date date) throws Exception {
        Method onDateClicked = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        onDateClicked.setAccessible(true);
        onDateClicked.invoke(calendarView, CalendarDay.from(date), true);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
