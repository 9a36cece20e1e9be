/*
 * Reads and writes the ibadah_puasa table in the prepackaged muslimpray.sqlite database, which is
 * opened through SQLiteAssetHelper. save looks for a row with the same day string and either
 * inserts a new row or hands over to update, which also finds rows by waktu, so save keeps one row
 * per day. Each method opens the database, does its work and closes it, so no call order is needed
 * beyond the constructor.
 */
package com.tortato.muslimpray.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortato.muslimpray.model.IbadahPuasa;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DBIbadahPuasa extends SQLiteAssetHelper {
    // Database Settings
    private static final String DATABASE_NAME = "muslimpray.sqlite";
    /**
     * Same as in DBIbadahShalat, which opens the same file with the same version.
     */
    private static final int DATABASE_VERSION = 1;

    // Database table
    private static final String TABLE_NAME = "ibadah_puasa";
    private static final String KEY_ID = "id_ibadah_puasa";
    private static final String KEY_WAKTU = "waktu";
    private static final String KEY_PUASA = "is_puasa";

    /**
     * Turns a Date into the year-month-day string stored in waktu, so every time on one day maps
     * to the same row.
     */
    private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public DBIbadahPuasa(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /*
    * Check ketersediaan isi tabel ibadah puasa
    * */
    public boolean isNull() {
        // Counts every row; isNull returns true only when the table has none.
        String query = "SELECT count(*) FROM " + TABLE_NAME;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        database.close();

        if (count <= 0) {
            return true;
        } else {
            return false;
        }
    }


    public void save(IbadahPuasa ibadahPuasa) {
        // The day string is passed as a bound argument; a count of 0 means that day has no row
        // yet.
        String query = "SELECT count(*) FROM "+TABLE_NAME+" WHERE "+KEY_WAKTU+"=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ibadahPuasa.getWaktu())});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        if (count == 0) {
            ContentValues values = new ContentValues();
            values.put(KEY_PUASA, ibadahPuasa.getIsPuasa());
            values.put(KEY_WAKTU, ibadahPuasa.getWaktu());
            db.insert(TABLE_NAME, null, values);
            db.close();
        } else {
            // The database is closed before update, which opens its own handle and overwrites the
            // existing row with this object's is_puasa.
            db.close();
            update(ibadahPuasa);
        }
    }

    /*
    * Ambil puasa
    * */
    public IbadahPuasa getPuasa(Date date) {
        String waktu = FORMATTER.format(date);

        SQLiteDatabase db = this.getReadableDatabase();
        // Columns are requested in the order id, waktu, is_puasa, which is the order that indexes
        // 0 to 2 below read them.
        Cursor cursor = db.query(TABLE_NAME, new String[]{KEY_ID, KEY_WAKTU, KEY_PUASA}
                , KEY_WAKTU + "=?", new String[]{waktu + ""}, null, null, null);
        IbadahPuasa ibadahPuasa = new IbadahPuasa();
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            ibadahPuasa.setIdIbadahPuasa(cursor.getInt(0));
            ibadahPuasa.setWaktu(cursor.getString(1));
            ibadahPuasa.setIsPuasa(cursor.getInt(2));
        } else {
            // With no row for the day, the result has id 0 and is_puasa 0, so only the id of 0
            // tells it apart from a stored day with is_puasa 0.
            ibadahPuasa.setIdIbadahPuasa(0);
            ibadahPuasa.setWaktu("");
            ibadahPuasa.setIsPuasa(0);
        }

        cursor.close();
        db.close();
        return ibadahPuasa;
    }

    public List<IbadahPuasa> getPuasa(String waktu) {
        List<IbadahPuasa> listPuasa = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads the rows whose waktu falls in the given two-digit month, in any year; columns are
        // read by position, so this relies on the table's column order being id, waktu, is_puasa.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE strftime('%m', " + KEY_WAKTU + ")=?";
        Cursor cursor = db.rawQuery(query, new String[]{waktu});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                IbadahPuasa ibadahPuasa = new IbadahPuasa();
                ibadahPuasa.setIdIbadahPuasa(cursor.getInt(0));
                ibadahPuasa.setWaktu(cursor.getString(1));
                ibadahPuasa.setIsPuasa(cursor.getInt(2));
                listPuasa.add(ibadahPuasa);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();

        return listPuasa;
    }

    /*
    * Update ibadah puasa
    * */
    public void update(IbadahPuasa puasa) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Both fields are written, but the row is found by waktu, so waktu keeps its value and a
        // day with no row updates nothing.
        values.put(KEY_PUASA, puasa.getIsPuasa());
        values.put(KEY_WAKTU, puasa.getWaktu());
        // Updating row
        db.update(TABLE_NAME, values, KEY_WAKTU + "=?", new String[]{puasa.getWaktu() + ""});
        db.close();
    }
}
