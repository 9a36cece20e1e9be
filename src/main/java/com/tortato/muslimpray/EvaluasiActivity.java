/*
 * Compares today's worship records with yesterday's and shows the change for prayer and for
 * tilawah. onCreate fixes both dates and creates the DB helpers before setLayout binds views and
 * runs both counts, which read those fields. Prayer points are totalled per day and shown as a
 * percentage difference out of TOTAL_SHALAT. Tilawah is counted in verses from a start position to
 * an end position, which may span several surat. Each result shows an up icon, a down icon, or no
 * icon when the two days are equal.
 */
package com.tortato.muslimpray;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortato.muslimpray.db.DBIbadahShalat;
import com.tortato.muslimpray.db.DBIbadahTilawah;
import com.tortato.muslimpray.db.DBSurat;
import com.tortato.muslimpray.model.IbadahShalat;
import com.tortato.muslimpray.model.IbadahTilawah;
import com.tortato.muslimpray.model.Surat;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EvaluasiActivity extends AppCompatActivity {

    private Date tglSekarang,tglKemarin;
    private DBIbadahShalat dbIbadahShalat;
    /**
     * This is the shared denominator for both days' prayer percentages.
     */
    private final int TOTAL_SHALAT = 36;
    private DBIbadahTilawah dbIbadahTilawah;
    private ImageView ivEvaluasiShalat,ivEvaluasiTilawah;
    private TextView tvEvaluasiShalat,tvKeteranganEvaluasiShalat,tvEvaluasiTilawah,tvKeteranganEvaluasiTilawah;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluasi);

        tglSekarang = new Date();
        Calendar cal = Calendar.getInstance();
        // Subtracting one DAY_OF_YEAR rolls back across month and year boundaries as well.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        tglKemarin = cal.getTime();

        dbIbadahShalat = new DBIbadahShalat(this);
        dbIbadahTilawah = new DBIbadahTilawah(this);

        setLayout();

    }

    private void setLayout(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.evaluasi));

        ivEvaluasiShalat = findViewById(R.id.iv_evaluasi_shalat);
        tvEvaluasiShalat = findViewById(R.id.tv_evaluasi_shalat);
        tvKeteranganEvaluasiShalat = findViewById(R.id.tv_keterangan_evaluasi_shalat);

        ivEvaluasiTilawah = findViewById(R.id.iv_evaluasi_tilawah);
        tvEvaluasiTilawah = findViewById(R.id.tv_evaluasi_tilawah);
        tvKeteranganEvaluasiTilawah = findViewById(R.id.tv_keterangan_evaluasi_tilawah);

        // Both counts write into the views found above, so they must run after the lookups.
        countEvaluasiShalat();
        countEvaluasiTilawah();
    }

    private void countEvaluasiShalat(){
        int ibadahShalat1,ibadahShalat2;
        List<IbadahShalat> listShalat1 = dbIbadahShalat.getIbadahShalat(tglSekarang);
        List<IbadahShalat> listShalat2 = dbIbadahShalat.getIbadahShalat(tglKemarin);

        ibadahShalat1 = hitungPointShalat(listShalat1);
        ibadahShalat2 = hitungPointShalat(listShalat2);

        // Dividing by a double avoids integer division, which would truncate each share to 0. For
        // example, 18 points today and 9 yesterday give (0.5 - 0.25) * 100 = 25.0.
        double naik = ((ibadahShalat1/(double)TOTAL_SHALAT) - (ibadahShalat2/(double)TOTAL_SHALAT)) * 100;

        // Keeps at most one decimal, rounding toward positive infinity. So 8.33 prints "8.4",
        // -8.33 prints "-8.3", and 25.0 prints "25".
        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.CEILING);

        tvEvaluasiShalat.setText(""+df.format(naik)+"%");

        if (naik > 0){
            ivEvaluasiShalat.setImageResource(R.drawable.ic_naik);
            tvKeteranganEvaluasiShalat.setText(getResources().getString(R.string.shalat_naik));
        }else
        if (naik < 0){
            ivEvaluasiShalat.setImageResource(R.drawable.ic_turun);
            tvKeteranganEvaluasiShalat.setText(getResources().getString(R.string.shalat_turun));
        }else
        if (naik == 0){
            ivEvaluasiShalat.setVisibility(View.GONE);
            tvKeteranganEvaluasiShalat.setText(getResources().getString(R.string.shalat_sama));
        }

    }

    private void countEvaluasiTilawah(){
        IbadahTilawah tilawah1 = dbIbadahTilawah.getIbadahTilawah(tglSekarang);
        IbadahTilawah tilawah2  = dbIbadahTilawah.getIbadahTilawah(tglKemarin);

        int ayat1,ayat2,selisih;

        // Each DB result is dereferenced, so it must not be null. An id of 0 is read as no reading
        // that day, which counts as 0 verses.
        ayat1 = (tilawah1.getIdIbadahTilawah() != 0) ? hitungPointTilawah(tilawah1) :  0;

        ayat2 = (tilawah2.getIdIbadahTilawah() != 0) ? hitungPointTilawah(tilawah2) :  0;

        selisih = ayat1 - ayat2;

        tvEvaluasiTilawah.setText(""+ayat1);

        if (selisih > 0) {
            ivEvaluasiTilawah.setImageResource(R.drawable.ic_naik);
            tvKeteranganEvaluasiTilawah.setText("Barakallah. Ibadah tilawah anda meningkat " +selisih+" ayat.");
        }else
        if (selisih < 0){
            ivEvaluasiTilawah.setImageResource(R.drawable.ic_turun);
            // The difference is negated here so the message shows a positive number of verses.
            tvKeteranganEvaluasiTilawah.setText("Oopps. Ibadah tilawah anda menurun " +(-selisih)+" ayat. Ayo tingkatkan lagi!");
        }else
        if (selisih == 0){
            ivEvaluasiTilawah.setVisibility(View.GONE);
            tvKeteranganEvaluasiTilawah.setText("Ibadah tilawah anda sama dengan hari kemarin. Mari tingkatan lagi!");
        }

    }

    /**
     * A record with wajib == 1 earns 2 points, plus 2 for berjamaah, 1 for tepat waktu, 1 for
     * badiyah and 1 for qabliyah, up to 7. Every other record earns 1. An empty list gives 0. For
     * example, a wajib record done berjamaah and on time scores 2+2+1=5.
     */
    private int hitungPointShalat(List<IbadahShalat> list){
        int point = 0;
        for (IbadahShalat s : list){
            if (s.getShalat().getWajib() == 1){
                point += 2;
                point = (s.getIsBerjamaah() == 1) ? point + 2 : point;
                point = (s.getIsTepatWaktu() == 1) ? point + 1 : point;
                point = (s.getBadiyah() == 1) ? point + 1 : point;
                point = (s.getQabliyah() == 1) ? point + 1 : point;
            }else{
                point += 1;
            }

        }

        return point;
    }

    /**
     * Within one surat, the count is end verse minus start verse plus one, so verses 10 to 20 give
     * 11. Across surat, it adds the rest of the first surat, every surat whose id lies strictly
     * between, and the end verse. For example, starting at verse 18 of a 20-verse surat 3, passing
     * a 30-verse surat 4 and ending at verse 4 of surat 5 gives 3+30+4=37.
     */
    private int hitungPointTilawah(IbadahTilawah tilawah){
        DBSurat dbSurat = new DBSurat(this);
        Surat surat1, surat2;
        int ayat = 0;

        surat1 = dbSurat.getSurat(tilawah.getSuratAwal().getIdSurat());
        surat2 = dbSurat.getSurat(tilawah.getSuratAkhir().getIdSurat());

        if (surat1.getIdSurat() == surat2.getIdSurat()){
            ayat += tilawah.getAyatAkhir() - tilawah.getAyatAwal() + 1;
        }else {
            ayat += surat1.getAyat() - tilawah.getAyatAwal() + 1;
            for (int i = surat1.getIdSurat() + 1; i < surat2.getIdSurat(); i++){
                ayat += dbSurat.getSurat(i).getAyat();
            }

            ayat += tilawah.getAyatAkhir();
        }
        return ayat;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action bar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
