/*
 * Holds the user's name in the pengguna table of the shared muslimpray.sqlite database. No method
 * filters by row: reads take the first row, while update and delete touch every row, so the class
 * behaves as if the table held a single name. Each method other than the constructor opens and
 * closes its own handle.
 */
package com.tortato.muslimpray.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBPengguna extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "muslimpray.sqlite";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "pengguna";
    private static final String KEY_NAMA = "nama";

    public DBPengguna(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * True when no name has been stored yet.
     */
    public boolean isNull(){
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
     * Inserts a new row without clearing old ones; getNama reads only the first row.
     */
    public void save(String nama)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_NAMA, nama);

        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Returns the name from the first row of an unfiltered query, in whatever order SQLite returns
     * rows.
     */
    public String getNama()
    {
        String nama = "";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{KEY_NAMA}, null, null, null, null, null);
        if (cursor != null){
            cursor.moveToFirst();
            nama = cursor.getString(0);
        }

        cursor.close();
        db.close();

        return nama;
    }

    /**
     * Removes every row, after which isNull returns true.
     */
    public void delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

    public void update(String nama)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_NAMA, nama);

        // With no where clause this rewrites the name in every row; on an empty table nothing is
        // written.
        db.update(TABLE_NAME, values, null, null);
        db.close();
    }
}
