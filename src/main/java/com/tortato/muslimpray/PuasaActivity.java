/*
 * Shows a month calendar where each day has an on/off flag stored through DBIbadahPuasa, with a
 * switch that shows and edits the flag of the day in selectedDate. setLayout loads today's flag
 * and puts green markers on the current month. Tapping a day or scrolling to a month moves
 * selectedDate and sets the switch from the stored row. The switch listener then saves an
 * IbadahPuasa keyed by the day as yyyy-MM-dd and adds or removes that day's marker. setMarker
 * draws a month's markers from the rows returned for its two-digit month.
 */
package com.tortato.muslimpray;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.tortato.muslimpray.db.DBIbadahPuasa;
import com.tortato.muslimpray.model.IbadahPuasa;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PuasaActivity extends AppCompatActivity {

    private CompactCalendarView calendarView;
    private Switch swPuasa;
    private TextView tvPuasa, tvBulan;
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    /**
     * tglSekarang is set once in setLayout; selectedDate is the only day the switch reads and
     * writes, and it starts equal to tglSekarang.
     */
    private Date tglSekarang, selectedDate;
    /**
     * Holds the rows of the last month passed to setMarker; it is replaced on each call.
     */
    private List<IbadahPuasa> puasaList;
    /**
     * Stored Waktu values use this day-only format, and setMarker parses them back with it, so
     * both sides must keep the same pattern.
     */
    private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private DBIbadahPuasa db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puasa);
        setLayout();
        // setClick runs after setLayout, so the setChecked calls in setLayout happen before the
        // switch has a listener and opening the screen saves nothing.
        setClick();
    }

    private void setLayout() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.puasa));

        calendarView = findViewById(R.id.calendar_view);
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        tvPuasa = findViewById(R.id.tv_puasa);
        swPuasa = findViewById(R.id.sw_puasa);
        tvBulan = findViewById(R.id.tv_bulan);
        tvBulan.setText(dateFormatForMonth.format(calendarView.getFirstDayOfCurrentMonth()));
        tglSekarang = new Date();
        selectedDate = tglSekarang;
        db = new DBIbadahPuasa(this);
        // The returned object is read without a null check; 0 means off and any other value counts
        // as on.
        if (db.getPuasa(tglSekarang).getIsPuasa() == 0) {
            tvPuasa.setText(getResources().getString(R.string.tidak_puasa));
            swPuasa.setChecked(false);
        }else {
            tvPuasa.setText(getResources().getString(R.string.puasa));
            swPuasa.setChecked(true);
        }
        // The current month's fasting days get a marker at start; other months get theirs as the
        // calendar scrolls to them.
        setMarker(tglSekarang);

    }

    private void setClick() {
        swPuasa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IbadahPuasa puasa = new IbadahPuasa();
                // Formatting drops the time of day, so every time within one day maps to the same
                // stored key.
                puasa.setWaktu(FORMATTER.format(selectedDate));
                if (isChecked){
                    tvPuasa.setText(getResources().getString(R.string.puasa));
                    puasa.setIsPuasa(1);
                    // Setting the switch from onDayClick or onMonthScroll also fires this
                    // listener, so merely viewing a day rewrites its row; the day's marker is
                    // removed before it is added, so the day keeps a single one.
                    calendarView.removeEvents(selectedDate);
                    Event event = new Event(getResources().getColor(R.color.hijau), selectedDate.getTime(), "Puasa");
                    calendarView.addEvent(event);
                }else {
                    tvPuasa.setText(getResources().getString(R.string.tidak_puasa));
                    puasa.setIsPuasa(0);
                    calendarView.removeEvents(selectedDate);
                }
                // The row is written after the marker change, carrying the 1 or 0 set in the
                // branch above.
                new DBIbadahPuasa(PuasaActivity.this).save(puasa);
            }
        });

        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                selectedDate = dateClicked;
                // Same mapping as setLayout: 0 unchecks the switch, anything else checks it.
                if (db.getPuasa(selectedDate).getIsPuasa() == 0){
                    tvPuasa.setText(getResources().getString(R.string.tidak_puasa));
                    swPuasa.setChecked(false);
                }else {
                    tvPuasa.setText(getResources().getString(R.string.puasa));
                    swPuasa.setChecked(true);
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                tvBulan.setText(dateFormatForMonth.format(firstDayOfNewMonth));
                // The new month's markers are drawn before selectedDate moves, and the switch then
                // shows the first day of that month.
                setMarker(firstDayOfNewMonth);
                selectedDate = firstDayOfNewMonth;
                if (db.getPuasa(selectedDate).getIsPuasa() == 0){
                    tvPuasa.setText(getResources().getString(R.string.tidak_puasa));
                    swPuasa.setChecked(false);
                }else {
                    tvPuasa.setText(getResources().getString(R.string.puasa));
                    swPuasa.setChecked(true);
                }
            }
        });
    }

    private void setMarker(Date pilihDate){
        // Gives a two-digit month such as "03"; Locale.ENGLISH keeps the digits ASCII whatever the
        // device locale is.
        SimpleDateFormat puasaDate = new SimpleDateFormat("MM", java.util.Locale.ENGLISH);
        String date = puasaDate.format(pilihDate);
        puasaList = db.getPuasa(date);
        Log.d("test", "setMarker: " + puasaList.size());
        // An empty list draws nothing, and markers already on the calendar stay.
        if (puasaList.size() != 0){
            for (IbadahPuasa puasa : puasaList){
                // Only rows flagged 1 get a marker; rows flagged 0 are skipped here and do not
                // remove any marker.
                if (puasa.getIsPuasa() == 1){
                    Date convertedDate;
                    try {
                        convertedDate = FORMATTER.parse(puasa.getWaktu());
                        Log.d("test", "setMarker: " + convertedDate.getTime());
                        // A month shown again already has its markers; each day keeps one.
                        calendarView.removeEvents(convertedDate);
                        Event event = new Event(getResources().getColor(R.color.hijau), convertedDate.getTime(), "Puasa");
                        calendarView.addEvent(event);
                    } catch (ParseException e) {
                        // A Waktu that FORMATTER cannot parse skips only that row; the loop goes
                        // on with the rest.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // The home arrow closes the screen; the item is still passed on to the superclass
            // afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
