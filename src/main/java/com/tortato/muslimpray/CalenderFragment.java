/*
 * Shows a calendar that starts in week mode on today's date and keeps a text label showing the
 * selected date as day, month name and year. ButterKnife binds the views in onCreateView and
 * releases them in onDestroyView, so onActivityCreated, which runs between the two, sets the
 * initial label and wires the listeners. A tap on the layout disables dropUp at once. After 100 ms
 * it switches the calendar between week and month mode on the UI thread and swaps which arrow
 * button is shown.
 */
package com.tortato.muslimpray;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CalenderFragment extends Fragment {

    /**
     * ButterKnife fills these from the layout ids in onCreateView, and they are null again once
     * unbind runs.
     */
    @BindView(R.id.calendar_view) MaterialCalendarView calendarView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.calendar_mode) Button calendarMode;
    @BindView(R.id.selected_date) TextView selectedDateTextView;
    @BindView(R.id.drop_up) Button dropUp;
    @BindView(R.id.drop_down) Button dropDown;
    @BindView(R.id.linear_layout) LinearLayout linearLayout;
    List<String> categoryList;
    /**
     * The selected day and year are kept as strings. The month is kept as an index for getMonth,
     * and dateSelected holds the joined label.
     */
    String selectedDate;
    int selectedMonth;
    String selectedYear;
    String dateSelected;

    /**
     * The fragment keeps this so onDestroyView can clear the bound fields.
     */
    Unbinder unbinder;

    public CalenderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both this Date and the Calendar below read the current time, so the label and the
        // highlighted day agree.
        Date currentDate = Calendar.getInstance().getTime();
        int year, month, day;
        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, with January as 0, which is the index getMonth expects.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        selectedDate = day+"";
        selectedMonth = month;
        selectedYear = year+"";
        // For example, day 5 with month index 2 gives "5 Maret " followed by the year.
        dateSelected = selectedDate + " " + getMonth(selectedMonth) + " " + selectedYear;
        selectedDateTextView.setText(dateSelected);

        // The calendar starts in week mode. The tap handler treats a visible dropUp as meaning
        // month mode and switches back to weeks.
        calendarView.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();

        calendarView.setDateSelected(currentDate, true);

        calendarView.setTopbarVisible(false);

        // The label is rebuilt on every callback, whether `selected` is true or false. The
        // CalendarDay month goes to getMonth the same way as Calendar.MONTH.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                selectedDate = date.getDay()+"";
                selectedMonth = date.getMonth();
                selectedYear = date.getYear()+"";

                dateSelected = selectedDate + " " + getMonth(selectedMonth) + " " + selectedYear;

                selectedDateTextView.setText(dateSelected);
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // In the runnable below, dropUp is enabled again only in the branch where it was
                // visible.
                dropUp.setEnabled(false);
                final Timer buttonTimer = new Timer();

                // The task runs once after a 100 ms delay.
                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling ends the timer's thread. TimerTask runs on a background
                        // thread, and views may only be touched on the UI thread, so the work is
                        // posted to the tapped view, which needs no activity.
                        buttonTimer.cancel();
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been left during the delay, and its
                                // unbound views are null.
                                if (getView() == null) return;
                                // A visible dropUp means the calendar is in month mode, so it
                                // collapses to weeks and dropDown is shown. Otherwise it expands
                                // to months and dropUp is shown.
                                if (dropUp.getVisibility() == View.VISIBLE){
                                    dropUp.setEnabled(true);
                                    calendarView.state().edit()
                                            .setCalendarDisplayMode(CalendarMode.WEEKS)
                                            .commit();
                                    dropUp.setVisibility(View.GONE);
                                    dropDown.setVisibility(View.VISIBLE);
                                }else{
                                    dropDown.setEnabled(true);
                                    calendarView.state().edit()
                                            .setCalendarDisplayMode(CalendarMode.MONTHS)
                                            .commit();
                                    dropUp.setVisibility(View.VISIBLE);
                                    dropDown.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                },100);
            }
        });
    }

    /**
     * Returns true only when there is an active network and it reports itself connected.
     * getActivity() is dereferenced, so the fragment must be attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_calender, container, false);
        // This has to run before onActivityCreated touches any bound field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Unbinding sets every bound field to null, and a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Maps month indexes 0 to 11 to names. Any other index matches no case and returns the initial
     * empty value.
     */
    private String getMonth(int month){
        String selectedMonth = "";
        switch(month){
            case 0: selectedMonth = "Januari";
                break;
            case 1: selectedMonth = "Februari";
                break;
            case 2: selectedMonth = "Maret";
                break;
            case 3: selectedMonth = "April";
                break;
            case 4: selectedMonth = "Mei";
                break;
            case 5: selectedMonth = "Juni";
                break;
            case 6: selectedMonth = "Juli";
                break;
            case 7: selectedMonth = "Agustus";
                break;
            case 8: selectedMonth = "September";
                break;
            case 9: selectedMonth = "Oktober";
                break;
            case 10: selectedMonth = "November";
                break;
            case 11: selectedMonth = "Desember";
                break;
        }

        return selectedMonth;
    }



}
