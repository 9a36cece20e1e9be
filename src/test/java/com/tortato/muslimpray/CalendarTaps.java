package com.tortato.muslimpray;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Chooses a date on a MaterialCalendarView the way a tap on its day does, for any date, shown or
 * not; and the dates and date header text that the tests use.
 */
final class CalendarTaps {

    static void tap(MaterialCalendarView calendarView, Date date) throws Exception {
        Method onDateClicked = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        onDateClicked.setAccessible(true);
        onDateClicked.invoke(calendarView, CalendarDay.from(date), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The date as the screens' header writes it, e.g. "5 Maret 2026". */
    static String header(Date date) {
        return new SimpleDateFormat("d MMMM yyyy", new Locale("id")).format(date);
    }

    /** The date as the database classes store it in waktu, e.g. "2026-03-05". */
    static String waktu(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTime();
    }

    static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTime();
    }
}
