/*
 * Shows two tabs, FragWajib and FragSunah, in a ViewPager under a toolbar, with a calendar that
 * folds away above them. tglSekarang holds the chosen day, and the fragments can read it through
 * getTglSekarang. Picking a date updates tglSekarang and the label, hides the calendar, and calls
 * getShalatWajib on both fragments so they reload. Tapping the header row waits 100 ms and then
 * toggles the calendar between hidden and a month view, tracked by which of dropUp and dropDown is
 * visible.
 */
package com.tortato.muslimpray;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortato.muslimpray.fragment.FragSunah;
import com.tortato.muslimpray.fragment.FragWajib;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShalatActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private Toolbar toolbar;
    private MaterialCalendarView calendarView;
    private LinearLayout linearLayout;
    private Button dropUp, dropDown;
    private TextView selectedDateTextView, tvToolbar;
    /**
     * The label text, built as day, month name and year from the three fields below.
     */
    private String dateSelected;
    private Date tglSekarang;
    // Selected day, month and year
    private String selectedDate;
    private String selectedYear;
    /**
     * Zero-based month index, used as the argument to getMonth.
     */
    private int selectedMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shalat);
        // Set before setLayout, which selects this day in the calendar.
        tglSekarang = Calendar.getInstance().getTime();
        setLayout();
        setClick();
    }

    private void setLayout() {
        toolbar = findViewById(R.id.toolbar);
        tvToolbar = findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getResources().getString(R.string.shalat));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        // The adapter is filled before setupWithViewPager, so the tabs take their titles from
        // getPageTitle.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        selectedDateTextView = findViewById(R.id.selected_date);
        calendarView = findViewById(R.id.calendar_view);
        linearLayout = findViewById(R.id.linear_layout);
        dropUp = findViewById(R.id.drop_up);
        dropDown = findViewById(R.id.drop_down);

        // Get current date of the calendar
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // The day has no padding, so day 5 of month index 2 gives the label "5 Maret" followed by
        // the year.
        selectedDate = calendar.get(Calendar.DATE) + "";
        selectedMonth = month;
        selectedYear = year + "";
        dateSelected= selectedDate + " " + getMonth(selectedMonth) + " " + selectedYear;
        selectedDateTextView.setText(dateSelected);
        // The calendar opens in week mode; both header branches switch it to month mode, and no
        // shown code sets week mode again.
        calendarView.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();
        calendarView.setDateSelected(tglSekarang, true);
        calendarView.setTopbarVisible(false);
    }

    private void setClick() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Set listener if user selects a date
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // tglSekarang is updated before the fragments below are told to reload, so
                // getTglSekarang already returns the new day when they run.
                tglSekarang = date.getCalendar().getTime();
                calendarView.setVisibility(View.GONE);
                selectedDate = date.getDay() + "";
                selectedMonth = date.getMonth();
                selectedYear = date.getYear() + "";
                dateSelected = selectedDate + " " + getMonth(selectedMonth) + " " + selectedYear;
                selectedDateTextView.setText(dateSelected);
                // Hiding the calendar while showing dropDown and hiding dropUp matches the state
                // the header toggle treats as closed.
                dropDown.setVisibility(View.VISIBLE);
                dropUp.setVisibility(View.GONE);
                // getItem returns the stored fragment and does not make a new one; the casts rely
                // on the order in setupViewPager, with index 0 as FragWajib and index 1 as
                // FragSunah.
                FragWajib fragWajib = (FragWajib) adapter.getItem(0);
                fragWajib.getShalatWajib();
                FragSunah fragSunah = (FragSunah) adapter.getItem(1);
                fragSunah.getShalatWajib();

            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Timer runs on each tap and is cancelled by its task, which ends its
                // thread; the task must hop back to the UI thread with runOnUiThread because
                // TimerTask runs on a background thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A visible dropUp means the calendar is open, so this branch
                                // closes it.
                                if (dropUp.getVisibility() == View.VISIBLE) {
                                    calendarView.state().edit()
                                            .setCalendarDisplayMode(CalendarMode.MONTHS)
                                            .commit();
                                    dropUp.setVisibility(View.GONE);
                                    dropDown.setVisibility(View.VISIBLE);
                                    calendarView.setVisibility(View.GONE);
                                } else {
                                    calendarView.state().edit()
                                            .setCalendarDisplayMode(CalendarMode.MONTHS)
                                            .commit();
                                    dropUp.setVisibility(View.VISIBLE);
                                    dropDown.setVisibility(View.GONE);
                                    calendarView.setVisibility(View.VISIBLE);
                                    // bringToFront draws the open calendar over its sibling views
                                    // in the same parent.
                                    calendarView.bringToFront();
                                }
                            }
                        });
                    }
                }, 100);
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        // The pages are managed by the activity's support FragmentManager.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragWajib(), getResources().getString(R.string.wajib));
        adapter.addFragment(new FragSunah(),getResources().getString(R.string.sunah));
        viewPager.setAdapter(adapter);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The two lists run in parallel by index: the fragment at i has the tab title at i.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A recreated activity gets back the fragments that were shown before, not the new
            // ones from setupViewPager, so the list keeps the ones that are shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // set only replaces an entry, so position must already have been added through
            // addFragment; getCount comes from this list's size.
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title added together with the fragment at the same position.
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Returns the date the fragments reload for: the current time at creation, then each date the
     * user picks.
     */
    public Date getTglSekarang() {
        return tglSekarang;
    }

    /**
     * Maps 0 through 11 to month names; any other value falls through the switch and returns an
     * empty string.
     */
    private String getMonth(int month){
        String mont = "";
        switch (month){
            case 0:
                mont = "Januari";
                break;
            case 1:
                mont = "Februari";
                break;
            case 2:
                mont = "Maret";
                break;
            case 3:
                mont = "April";
                break;
            case 4:
                mont = "Mei";
                break;
            case 5:
                mont = "Juni";
                break;
            case 6:
                mont = "Juli";
                break;
            case 7:
                mont = "Agustus";
                break;
            case 8:
                mont = "September";
                break;
            case 9:
                mont = "Oktober";
                break;
            case 10:
                mont = "November";
                break;
            case 11:
                mont = "Desember";
                break;
        }
        return mont;
    }
}
