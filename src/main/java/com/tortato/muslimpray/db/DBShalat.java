/*
 * Reads the shalat table of the shared muslimpray.sqlite database: one prayer by id, or a list
 * filtered on the is_wajib flag. The two list methods run the same cursor walk and differ only in
 * the flag value they select. Each method other than the constructor opens its own handle and
 * closes it before returning.
 */
package com.tortato.muslimpray.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortato.muslimpray.model.Shalat;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class DBShalat extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "muslimpray.sqlite";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "shalat";
    private static final String KEY_ID = "id_shalat";
    private static final String KEY_NAMA = "nama";
    /**
     * An integer flag: rows with 1 are returned by getShalatWajib, rows with 0 by getShalatSunah,
     * and any other value appears in neither list.
     */
    private static final String KEY_WAJIB = "is_wajib";

    public DBShalat(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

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
     * Looks up one row by id with a bound parameter; the explicit column list fixes the positions
     * read below as id, nama, is_wajib.
     */
    public Shalat getShalat(int idShalat) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{
                        KEY_ID,
                        KEY_NAMA,
                        KEY_WAJIB},
                KEY_ID + "=?",
                new String[]{idShalat+""}, null, null, null);

        Shalat shalat = new Shalat();
        if (cursor != null)
        {
            cursor.moveToFirst();
            shalat.setIdShalat(cursor.getInt(0));
            shalat.setNama(cursor.getString(1));
            shalat.setWajib(cursor.getInt(2));
        } else {
            shalat.setIdShalat(0);
            shalat.setNama("");
            shalat.setWajib(0);
        }

        cursor.close();
        db.close();
        return shalat;
    }

    /**
     * Collects every row with flag 1 in the order SQLite returns them; an empty result gives an
     * empty list.
     */
    public List<Shalat> getShalatWajib() {
        List<Shalat> shalatList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select * from " + TABLE_NAME + " where " + KEY_WAJIB + "=1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            // moveToFirst puts the cursor on the first row; each pass adds the current row and
            // advances, and the loop ends once the cursor is past the last row.
            do {
                if (!cursor.isAfterLast()) {
                    Shalat shalat = new Shalat();
                    // Reads by position from select *, so this relies on the table's columns
                    // running id, nama, is_wajib.
                    shalat.setIdShalat(cursor.getInt(0));
                    shalat.setNama(cursor.getString(1));
                    shalat.setWajib(cursor.getInt(2));

                    shalatList.add(shalat);
                    cursor.moveToNext();
                } else {
                    break; // terminate loop
                }
            } while (true);
        }

        cursor.close();
        db.close();

        return shalatList;
    }

    /**
     * Same walk as getShalatWajib, for rows with flag 0.
     */
    public List<Shalat> getShalatSunah() {
        List<Shalat> shalatList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select * from " + TABLE_NAME + " where " + KEY_WAJIB + "=0";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                if (!cursor.isAfterLast()) {
                    Shalat shalat = new Shalat();
                    shalat.setIdShalat(cursor.getInt(0));
                    shalat.setNama(cursor.getString(1));
                    shalat.setWajib(cursor.getInt(2));

                    shalatList.add(shalat);
                    cursor.moveToNext();
                } else {
                    break; // terminate loop
                }
            } while (true);
        }

        cursor.close();
        db.close();

        return shalatList;
    }

}
