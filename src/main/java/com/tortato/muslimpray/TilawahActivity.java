/*
 * Records a day's Quran recitation range: a starting surah and ayat, and an ending surah and ayat,
 * stored per date. onCreate loads every surah into suratList and a parallel name list, builds the
 * views and attaches the listeners. It then calls getIbadah to fill the form for the current date.
 * Picking a day in the collapsible calendar changes tglSekarang and reloads the form, while the
 * two spinners keep selectedSuratAwal and selectedSuratAkhir matched to their positions. The save
 * button checks the ayat numbers against those surahs and writes ibadahTilawah for tglSekarang
 * through DBIbadahTilawah.
 */
package com.tortato.muslimpray;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortato.muslimpray.db.DBIbadahTilawah;
import com.tortato.muslimpray.db.DBSurat;
import com.tortato.muslimpray.model.IbadahTilawah;
import com.tortato.muslimpray.model.Surat;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TilawahActivity extends AppCompatActivity {

    private Toolbar         toolbar;
    private TextView        tvToolbar;
    private MaterialCalendarView calendarView;
    private LinearLayout linearLayout;
    private Button dropUp;
    private Button dropDown;
    private Button btnSimpan;
    private TextView selectedDateTextView;
    /**
     * The date label is built from day and year strings and a 0-based month index; for day 5 and
     * month index 2, getMonth gives "Maret", so the label starts "5 Maret" and ends with the year
     * string.
     */
    private String dateSelected,selectedDate,selectedYear;
    private int selectedMonth;
    private EditText etAyatAwal,etAyatAkhir;
    private TextView tvMulaiTilawah,tvSelesaiTilawah,tvMasukanSurat,tvMasukanSuratLast,
                    tvMasukanAyat,tvMasukanAyatLast;
     private SearchableSpinner spSurat;
    private SearchableSpinner spSuratLast;
    private List<Surat> suratList;
    /**
     * Holds surah names in the same order as suratList, so spinner position i refers to
     * suratList.get(i).
     */
    private ArrayList<String> suratTextList = new ArrayList<>();
    private DBIbadahTilawah dbIbadahTilawah;
    private DBSurat dbSurat;
    private Surat selectedSuratAwal;
    private Surat selectedSuratAkhir;
    /**
     * Starts empty and is replaced whenever getIbadah loads a stored entry; the save button writes
     * the form's values into it.
     */
    private IbadahTilawah ibadahTilawah = new IbadahTilawah();
    /**
     * The date the form is about: the current moment at start, then the day reported by the
     * calendar. Both loading and saving are keyed on it.
     */
    private Date tglSekarang;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tilawah);
        dbIbadahTilawah = new DBIbadahTilawah(this);
        dbSurat = new DBSurat(this);
        tglSekarang = Calendar.getInstance().getTime();
        // suratList must be filled before setLayout, because the spinner adapter is built from
        // suratTextList. setClick needs the views found by setLayout, and getIbadah runs last
        // because it sets spinner positions and field text on those views.
        suratList = dbSurat.getSurat();
        for (Surat s:suratList) {
            suratTextList.add(s.getNamaSurat());
        }
        setLayout();
        setClick();
        getIbadah();
    }

    private void setLayout(){
        toolbar = findViewById(R.id.toolbar);
        tvToolbar = findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getResources().getString(R.string.tilawah));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        selectedDateTextView = findViewById(R.id.selected_date);
        calendarView = findViewById(R.id.calendar_view);
        calendarView.bringToFront();
        linearLayout = findViewById(R.id.linear_layout);
        dropUp = findViewById(R.id.drop_up);
        dropDown = findViewById(R.id.drop_down);
        btnSimpan = findViewById(R.id.btnSimpan);
        etAyatAwal = findViewById(R.id.etAyatAwal);
        etAyatAkhir = findViewById(R.id.etAyatAkhir);
        // These defaults stay in place only when getIbadah loads nothing.
        etAyatAwal.setText("1");
        etAyatAkhir.setText("2");
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based, which is the range getMonth expects.
        selectedDate = ""+calendar.get(Calendar.DAY_OF_MONTH);
        selectedMonth = m;
        selectedYear = ""+y;
        dateSelected = selectedDate+" "+getMonth(selectedMonth)+" "+selectedYear;
        selectedDateTextView.setText(dateSelected);
        // The calendar starts as a one-week strip; the header toggle switches it to month view,
        // and no shown path switches it back.
        calendarView.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();
        // Marks today as the selected day so it matches tglSekarang.
        calendarView.setDateSelected(tglSekarang,true);
        calendarView.setTopbarVisible(false);

        spSurat = findViewById(R.id.spSurat);
        spSurat.setTitle("Pilih Surat");
        spSuratLast = findViewById(R.id.spSuratLast);
        spSuratLast.setTitle("Pilih Surat");
        // One adapter serves both spinners, so they list the same surahs at the same positions.
        ArrayAdapter<String> ad = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,
                suratTextList);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSurat.setAdapter(ad);
        spSuratLast.setAdapter(ad);
    }

    private void setClick(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // A pick stores the new date, collapses the calendar, sets the arrows to the
                // closed state and reloads the form for that day.
                tglSekarang = date.getCalendar().getTime();
                calendarView.setVisibility(View.GONE);
                selectedDate = date.getDay()+"";
                selectedMonth = date.getMonth();
                selectedYear = date.getYear()+"";
                dateSelected = selectedDate+" "+getMonth(selectedMonth)+" "+selectedYear;
                selectedDateTextView.setText(dateSelected);
                dropDown.setVisibility(View.VISIBLE);
                dropUp.setVisibility(View.GONE);
                getIbadah();
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The toggle runs after a 100 ms delay on a Timer thread, and the view work is
                // posted back with runOnUiThread because views may only be touched on the UI
                // thread. Each tap creates a new Timer, which its task cancels to end its thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A visible dropUp means the calendar is open, so this branch
                                // closes it; the else branch opens it and brings it above the
                                // form. Both branches set month mode.
                                if (dropUp.getVisibility() == View.VISIBLE){
                                    calendarView.state().edit()
                                            .setCalendarDisplayMode(CalendarMode.MONTHS)
                                            .commit();
                                    dropUp.setVisibility(View.GONE);
                                    dropDown.setVisibility(View.VISIBLE);
                                    calendarView.setVisibility(View.GONE);
                                }else {
                                    calendarView.state().edit()
                                            .setCalendarDisplayMode(CalendarMode.MONTHS)
                                            .commit();
                                    dropUp.setVisibility(View.VISIBLE);
                                    dropDown.setVisibility(View.GONE);
                                    calendarView.setVisibility(View.VISIBLE);
                                    calendarView.bringToFront();
                                }
                            }
                        });
                    }
                },100);
            }
        });

        spSurat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the starting surah changes; the ending one stays what spSuratLast shows.
                selectedSuratAwal = suratList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spSuratLast.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedSuratAkhir = suratList.get(i);
                Log.d("test", "onItemSelected: "+selectedSuratAkhir.getIdSurat());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields become 0 below, and 0 fails both range checks, so an empty start or
                // end ayat is rejected rather than saved.
                String strAwal = etAyatAwal.getText().toString().trim();
                String strAkhir = etAyatAkhir.getText().toString().trim();
                int awal,akhir;
                if (strAwal.length() != 0){
                    awal = Integer.parseInt(strAwal);
                }else{
                    awal = 0;
                }
                if (strAkhir.length()!=0){
                    akhir = Integer.parseInt(strAkhir);
                }else{
                    akhir = 0;
                }
                // The start ayat must lie between 1 and the starting surah's ayat count. For a
                // surah of 7 ayat, a start of 8 or 0 shows the error naming the starting surah,
                // and nothing is saved.
                if (awal <= selectedSuratAwal.getAyat() && awal != 0){
                    // Each ayat is checked against its own surah, and the end may not come before
                    // the start.
                    if (akhir <= selectedSuratAkhir.getAyat() && akhir != 0
                            && (selectedSuratAkhir.getIdSurat() > selectedSuratAwal.getIdSurat()
                            || selectedSuratAkhir.getIdSurat() == selectedSuratAwal.getIdSurat() && akhir >= awal)){

                        // The same ibadahTilawah instance is reused, whatever entry getIbadah last
                        // loaded into it; save finds this date's row by the date, not by its id.
                        ibadahTilawah.setSuratAwal(selectedSuratAwal);
                        ibadahTilawah.setSuratAkhir(selectedSuratAkhir);
                        ibadahTilawah.setAyatAwal(awal);
                        ibadahTilawah.setAyatAkhir(akhir);
                        // Saving under tglSekarang ties the entry to the day shown in the date
                        // label, which need not be today. A start of surah id 1 ayat 5 with an end
                        // of surah id 2 ayat 3 reaches here, because a later ending surah allows
                        // any ending ayat within its count.
                        dbIbadahTilawah.save(ibadahTilawah,tglSekarang);
                        Toast.makeText(TilawahActivity.this, "Berhasil", Toast.LENGTH_SHORT).show();
                    }else{
                        // Reached when the end ayat is 0, past the ending surah's count, or before
                        // the start in the same surah, for example surah id 3 with ayat 10 then 5.
                        // The message names the ending surah in each of these cases.
                        Toast.makeText(TilawahActivity.this,
                                "Error! Jumlah Ayat Surat "+selectedSuratAkhir.getNamaSurat()+" Tidak Sesuai",
                                Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(TilawahActivity.this,
                            "Error! Jumlah Ayat Surat "+selectedSuratAwal.getNamaSurat()+" Tidak Sesuai",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Fills the form for tglSekarang. Spinner positions are computed as idSurat - 1, which relies
     * on surah ids starting at 1 and suratList being in id order.
     */
    private void getIbadah(){
        // When isNull reports true, nothing is loaded and the form keeps its current values; only
        // a log line is written.
        if (!dbIbadahTilawah.isNull()){
            ibadahTilawah = dbIbadahTilawah.getIbadahTilawah(tglSekarang);
            // An id of 0 is how this code tells that no entry exists for the date; otherwise the
            // stored entry's surahs and ayat are shown as saved.
            if (ibadahTilawah.getIdIbadahTilawah() != 0){
                spSurat.setSelection(ibadahTilawah.getSuratAwal().getIdSurat()-1);
                etAyatAwal.setText(String.valueOf(ibadahTilawah.getAyatAwal()));
                spSuratLast.setSelection(ibadahTilawah.getSuratAkhir().getIdSurat()-1);
                etAyatAkhir.setText(String.valueOf(ibadahTilawah.getAyatAkhir()));
            }else{
                // With no entry for the day, the form continues from the last stored entry. Both
                // spinners go to that entry's ending surah, and both ayat fields go to the ayat
                // after its end. An entry ending at surah id 2 ayat 10 gives spinner position 1
                // and "11" in each field. ibadahTilawah now holds that last entry, and the save
                // button reuses it.
                ibadahTilawah = dbIbadahTilawah.getLastIbadah();
                spSurat.setSelection(ibadahTilawah.getSuratAkhir().getIdSurat()-1);
                etAyatAwal.setText(String.valueOf(ibadahTilawah.getAyatAkhir()+1));
                spSuratLast.setSelection(ibadahTilawah.getSuratAkhir().getIdSurat()-1);
                etAyatAkhir.setText(String.valueOf(ibadahTilawah.getAyatAkhir()+1));
            }
        }else{
            Log.d("test", "getIbadah: masuk");
        }
    }

    /**
     * Maps a 0-based month index to its Indonesian name for the date label; any index outside 0 to
     * 11 leaves the name empty.
     */
    private String getMonth(int month){
        String mon = "";
        switch (month){
            case 0:
                mon = "Januari";
                break;
            case 1:
                mon = "Februari";
                break;
            case 2:
                mon = "Maret";
                break;
            case 3:
                mon = "April";
                break;
            case 4:
                mon = "Mei";
                break;
            case 5:
                mon = "Juni";
                break;
            case 6:
                mon = "Juli";
                break;
            case 7:
                mon = "Agustus";
                break;
            case 8:
                mon = "September";
                break;
            case 9:
                mon = "Oktober";
                break;
            case 10:
                mon = "November";
                break;
            case 11:
                mon = "Desember";
                break;
        }
        return mon;
    }
}
