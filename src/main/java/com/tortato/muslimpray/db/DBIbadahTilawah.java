/*
 * Keeps one recitation record per day in the ibadah_tilawah table of the shared muslimpray.sqlite
 * database that SQLiteAssetHelper opens. The day, as the text FORMATTER makes, is the key that
 * save, update and getIbadahTilawah match on. save inserts a new day or hands an existing one to
 * update, and both readers rebuild surah objects from stored ids through DBSurat.
 */
package com.tortato.muslimpray.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tortato.muslimpray.model.IbadahTilawah;
import com.tortato.muslimpray.model.Surat;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DBIbadahTilawah extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "muslimpray.sqlite";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "ibadah_tilawah";
    private static final String KEY_ID = "id_ibadah_tilawah";
    private static final String KEY_SURAT_AWAL = "id_surat_awal";
    private static final String KEY_SURAT_AKHIR = "id_surat_akhir";
    private static final String KEY_AYAT_AWAL = "ayat_awal";
    private static final String KEY_AYAT_AKHIR = "ayat_akhir";
    /**
     * Holds the day as yyyy-MM-dd text and is the column update matches rows on.
     */
    private static final String KEY_WAKTU = "waktu";

    /**
     * Shared by all instances; it drops the time of day, so any two Date values on one day give
     * the same waktu and hit the same row.
     */
    private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Kept so the readers can build a DBSurat for surah lookups.
     */
    private Context context;

    public DBIbadahTilawah(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * True when the table is empty; count(*) returns one row, so column 0 of the first row is the
     * count.
     */
    public boolean isNull() {
        boolean isNull;

        SQLiteDatabase db = getWritableDatabase();
        String countQuery = "SELECT count(*) FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int i = cursor.getInt(0);
        cursor.close();
        db.close();
        isNull = i <= 0;

        return isNull;
    }

    /**
     * Sets the formatted date on the caller's object before anything else, so that object keeps
     * this waktu afterwards. Both surah objects must be set, because their ids are read on either
     * path.
     */
    public void save(IbadahTilawah ibadahTilawah, Date date) {
        ibadahTilawah.setWaktu(FORMATTER.format(date));
        SQLiteDatabase db = this.getWritableDatabase();

        // Zero rows for this day means insert; any other count means the day exists and is
        // overwritten.
        String countQuery = "SELECT count(*) FROM " + TABLE_NAME + " WHERE " + KEY_WAKTU + "='" + ibadahTilawah.getWaktu()+ "'";

        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int i = cursor.getInt(0);
        if (i == 0) {
            ContentValues values = new ContentValues();
            values.put(KEY_SURAT_AWAL, ibadahTilawah.getSuratAwal().getIdSurat());
            values.put(KEY_SURAT_AKHIR, ibadahTilawah.getSuratAkhir().getIdSurat());
            values.put(KEY_AYAT_AWAL, ibadahTilawah.getAyatAwal());
            values.put(KEY_AYAT_AKHIR, ibadahTilawah.getAyatAkhir());
            values.put(KEY_WAKTU, ibadahTilawah.getWaktu());

            db.insert(TABLE_NAME, null, values);
            cursor.close();
            db.close();
        } else {
            // Both are closed before update opens its own handle.
            cursor.close();
            db.close();
            // The update finds the row by its date, so this day's row is the one that changes.
            update(ibadahTilawah);
        }
    }

    /**
     * With no row for the day the result has id 0, which tells callers the day is missing; waktu
     * is never set on the returned object.
     */
    public IbadahTilawah getIbadahTilawah(Date date) {
        IbadahTilawah ibadahTilawah = new IbadahTilawah();
        String waktu = FORMATTER.format(date);

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select * from " + TABLE_NAME + " where " + KEY_WAKTU + "='" + waktu+"'";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            DBSurat dbSurat = new DBSurat(context);

            // Positions come from select *, so this assumes the table's columns run id,
            // id_surat_awal, ayat_awal, id_surat_akhir, ayat_akhir.
            ibadahTilawah.setIdIbadahTilawah(cursor.getInt(0));
            ibadahTilawah.setSuratAwal(dbSurat.getSurat(cursor.getInt(1)));
            ibadahTilawah.setAyatAwal(cursor.getInt(2));
            Surat surat = dbSurat.getSurat(cursor.getInt(3));
            Log.d("test", "getIbadahTilawah: " + surat.getIdSurat());
            ibadahTilawah.setSuratAkhir(surat);
            ibadahTilawah.setAyatAkhir(cursor.getInt(4));
        } else {
            ibadahTilawah.setIdIbadahTilawah(0);
        }

        cursor.close();
        db.close();

        return ibadahTilawah;
    }

    /**
     * Returns the latest stored day: zero-padded year-month-day text sorts in date order, so
     * descending order with limit 1 gives the newest row; an empty table gives id 0.
     */
    public IbadahTilawah getLastIbadah() {
        IbadahTilawah ibadahTilawah = new IbadahTilawah();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select * from " + TABLE_NAME + " order by " + KEY_WAKTU + " desc limit 1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            DBSurat dbSurat = new DBSurat(context);

            ibadahTilawah.setIdIbadahTilawah(cursor.getInt(0));
            ibadahTilawah.setSuratAwal(dbSurat.getSurat(cursor.getInt(1)));
            ibadahTilawah.setAyatAwal(cursor.getInt(2));
            ibadahTilawah.setSuratAkhir(dbSurat.getSurat(cursor.getInt(3)));
            ibadahTilawah.setAyatAkhir(cursor.getInt(4));
        } else {
            ibadahTilawah.setIdIbadahTilawah(0);
        }

        cursor.close();
        db.close();

        return ibadahTilawah;
    }

    /**
     * Overwrites all fields of the row of the object's date (waktu); both surah objects must be set
     * or this throws.
     */
    public void update(IbadahTilawah ibadahTilawah) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_SURAT_AWAL, ibadahTilawah.getSuratAwal().getIdSurat());
        values.put(KEY_SURAT_AKHIR, ibadahTilawah.getSuratAkhir().getIdSurat());
        values.put(KEY_AYAT_AWAL, ibadahTilawah.getAyatAwal());
        values.put(KEY_AYAT_AKHIR, ibadahTilawah.getAyatAkhir());
        values.put(KEY_WAKTU, ibadahTilawah.getWaktu());

        // If no row has this waktu, nothing changes; save counts rows first, so the row it updates
        // exists.
        db.update(TABLE_NAME, values, KEY_WAKTU + "=?", new String[]{ibadahTilawah.getWaktu()});
        db.close();
    }
}
