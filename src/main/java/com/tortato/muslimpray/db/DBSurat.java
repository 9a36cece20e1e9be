/*
 * Reads the surat table of the shared muslimpray.sqlite database: a single surah by id, or the
 * whole list in id order. Each method other than the constructor opens a handle and closes it
 * before returning, so every call stands alone, and DBIbadahTilawah uses the lookup by id to
 * rebuild surah objects from stored ids.
 */
package com.tortato.muslimpray.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortato.muslimpray.model.Surat;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class DBSurat extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "muslimpray.sqlite";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "surat";
    private static final String KEY_ID = "id_surat";
    private static final String KEY_NAMA = "nama_surat";
    private static final String KEY_AYAT = "ayat";

    public DBSurat(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * True when the surat table holds no rows.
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
     * Looks up one surah by id with a bound parameter; DBIbadahTilawah calls this for each stored
     * surah id. The projection fixes the read order as id, nama_surat, ayat.
     */
    public Surat getSurat(int idSurat) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{
                        KEY_ID,
                        KEY_NAMA,
                        KEY_AYAT},
                KEY_ID + "=?",
                new String[]{idSurat + ""}, null, null, null);

        Surat surat = new Surat();
        if (cursor != null) {
            cursor.moveToFirst();
            surat.setIdSurat(cursor.getInt(0));
            surat.setNamaSurat(cursor.getString(1));
            surat.setAyat(cursor.getInt(2));
        } else {
            surat.setIdSurat(0);
            surat.setNamaSurat("");
            surat.setAyat(0);
        }

        cursor.close();
        db.close();
        return surat;
    }

    /**
     * Returns every surah sorted by ascending id, or an empty list when the table is empty.
     */
    public List<Surat> getSurat() {
        List<Surat> suratList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{
                KEY_ID, KEY_NAMA, KEY_AYAT
        }, null, null, null, null, KEY_ID + " ASC");

        if (cursor.moveToFirst()) {
            // Each pass copies the current row and advances; isAfterLast ends the loop after the
            // last row.
            do {
                if (!cursor.isAfterLast()) {
                    Surat surat = new Surat();
                    surat.setIdSurat(cursor.getInt(0));
                    surat.setNamaSurat(cursor.getString(1));
                    surat.setAyat(cursor.getInt(2));

                    suratList.add(surat);
                    cursor.moveToNext();
                } else {
                    break; // terminate loop
                }
            } while (true);
        }

        cursor.close();
        db.close();

        return suratList;
    }

}
