/*
 * Reads and writes ibadah_shalat rows in the same prepackaged muslimpray.sqlite database, one row
 * per pair of day string and prayer id. save counts the rows for that pair and then inserts or
 * calls update; delete and update match on the same pair, so the pair acts as the record's key.
 * One getIbadahShalat overload loads a single prayer's record for a day and returns id 0 when
 * there is none. The other loads every record of a day joined with its shalat row. Each method
 * opens and closes the database itself.
 */
package com.tortato.muslimpray.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortato.muslimpray.model.IbadahShalat;
import com.tortato.muslimpray.model.Shalat;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DBIbadahShalat extends SQLiteAssetHelper {
    // Database Settings
    private static final String DATABASE_NAME = "muslimpray.sqlite";
    /**
     * Must match DBIbadahPuasa, because both helpers open the same file.
     */
    private static final int DATABASE_VERSION = 1;

    // Database table
    private static final String TABLE_NAME = "ibadah_shalat";
    private static final String KEY_ID = "id_ibadah_shalat";
    private static final String KEY_ID_SHALAT = "id_shalat";
    private static final String KEY_BERJAMAAH = "is_berjamaah";
    private static final String KEY_TEPAT_WAKTU = "is_tepat_waktu";
    private static final String KEY_WAKTU = "waktu";
    private static final String KEY_BADIYAH = "badiyah";
    private static final String KEY_QABLIYAH = "qabliyah";

    /**
     * Produces the year-month-day string kept in waktu; days are compared as these strings.
     */
    private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public DBIbadahShalat(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public boolean isNull() {
        // Returns true only when the table has no rows at all.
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

    public void save(IbadahShalat ibadahShalat) {
        // The prayer id is written into the query text and the day is bound as an argument;
        // together they pick out the row this method maintains.
        String query = "SELECT count(*) FROM "+ TABLE_NAME + " WHERE "+
                KEY_WAKTU+"=? and "
                +KEY_ID_SHALAT+"="+ibadahShalat.getShalat().getIdShalat();

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(ibadahShalat.getWaktu())});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        if (count == 0) {
            ContentValues values = new ContentValues();
            // A new row gets the prayer id, waktu and all four flags; id_ibadah_shalat is not set
            // here.
            values.put(KEY_ID_SHALAT, ibadahShalat.getShalat().getIdShalat());
            values.put(KEY_BERJAMAAH, ibadahShalat.getIsBerjamaah());
            values.put(KEY_TEPAT_WAKTU, ibadahShalat.getIsTepatWaktu());
            values.put(KEY_WAKTU, ibadahShalat.getWaktu());
            values.put(KEY_BADIYAH, ibadahShalat.getBadiyah());
            values.put(KEY_QABLIYAH, ibadahShalat.getQabliyah());
            database.insert(TABLE_NAME, null, values);
            database.close();

        } else {
            // Closed before update, which opens its own handle and rewrites the row for the same
            // day and prayer id.
            database.close();
            update(ibadahShalat);
        }
    }

    public IbadahShalat getIbadahShalat(Shalat shalat, Date date) {
        IbadahShalat ibadahShalat = new IbadahShalat();
        // The day is formatted the same way as in save, so a record saved on a day is found again
        // by any Date on that day.
        String waktu = FORMATTER.format(date);
        SQLiteDatabase db = this.getReadableDatabase();

        //query
        String query = "select * from "+TABLE_NAME+" b \n" +
                "where id_shalat="+shalat.getIdShalat()+" and waktu='"+waktu+"'";
        Cursor cursor = db.rawQuery(query, null);

        // check
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            // Columns are read by position from select *: 0 id, 2 is_berjamaah, 3 is_tepat_waktu,
            // 4 waktu, 5 qabliyah, 6 badiyah; index 1 is not read, and the shalat passed in is
            // attached instead.
            ibadahShalat.setIdIbadahShalat(cursor.getInt(0));
            ibadahShalat.setIsBerjamaah(cursor.getInt(2));
            ibadahShalat.setIsTepatWaktu(cursor.getInt(3));
            ibadahShalat.setWaktu(cursor.getString(4));
            ibadahShalat.setQabliyah(cursor.getInt(5));
            ibadahShalat.setBadiyah(cursor.getInt(6));
            ibadahShalat.setShalat(shalat);

        } else {
            // With no match only the id of 0 and the shalat are set, so waktu and the flags keep
            // whatever a new IbadahShalat holds; ShalatAdapter reads id 0 as not done.
            ibadahShalat.setIdIbadahShalat(0);
            ibadahShalat.setShalat(shalat);
        }

        cursor.close();
        db.close();

        return ibadahShalat;
    }

    /*
    * Untuk mengambil data shalat sesuai dengan waktu
    * */
    public List<IbadahShalat> getIbadahShalat(Date date) {
        List<IbadahShalat> ibadahShalatList = new ArrayList<>();
        String waktu = FORMATTER.format(date);
        // The inner join returns only the prayers that have a record on that day, so a prayer
        // without one is left out of the list instead of appearing with id 0.
        SQLiteDatabase db = this.getReadableDatabase();

        //query
        String query = "select a.*,b.* from shalat a join ibadah_shalat b \n" +
                "on a.id_shalat=b.id_shalat where b.waktu='"+waktu+"'";

        //eksekusi
        Cursor cursor = db.rawQuery(query, null);

        //baca data
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                IbadahShalat ibadahShalat = new IbadahShalat();
                Shalat shalat = new Shalat();
                // a.* comes first, giving 0 id_shalat, 1 nama and 2 wajib, then b.* from index 3:
                // id_ibadah_shalat at 3, and is_berjamaah, is_tepat_waktu, waktu, qabliyah,
                // badiyah at 5 to 9, with index 4 not read; this works only while shalat has
                // exactly three columns.
                shalat.setIdShalat(cursor.getInt(0));
                shalat.setNama(cursor.getString(1));
                shalat.setWajib(cursor.getInt(2));

                ibadahShalat.setIdIbadahShalat(cursor.getInt(3));
                ibadahShalat.setIsBerjamaah(cursor.getInt(5));
                ibadahShalat.setIsTepatWaktu(cursor.getInt(6));
                ibadahShalat.setWaktu(cursor.getString(7));
                ibadahShalat.setQabliyah(cursor.getInt(8));
                ibadahShalat.setBadiyah(cursor.getInt(9));
                ibadahShalat.setShalat(shalat);
                ibadahShalatList.add(ibadahShalat);

                //jump to next
                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();
        return ibadahShalatList;
    }

    /**
     * Removes the row for this object's waktu and prayer id; a pair with no row deletes nothing.
     */
    public void delete(IbadahShalat ibadahShalat) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting Row
        db.delete(TABLE_NAME, KEY_WAKTU + "=? AND " + KEY_ID_SHALAT + "=?",
                new String[]{ibadahShalat.getWaktu(), ibadahShalat.getShalat().getIdShalat() + ""});
        db.close();
    }

    public void update(IbadahShalat ibadahShalat) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every column is rewritten from the object, including the two used in the WHERE clause,
        // which therefore keep their values.
        values.put(KEY_ID_SHALAT, ibadahShalat.getShalat().getIdShalat());
        values.put(KEY_BERJAMAAH, ibadahShalat.getIsBerjamaah());
        values.put(KEY_TEPAT_WAKTU, ibadahShalat.getIsTepatWaktu());
        values.put(KEY_WAKTU, ibadahShalat.getWaktu());
        values.put(KEY_BADIYAH, ibadahShalat.getBadiyah());
        values.put(KEY_QABLIYAH, ibadahShalat.getQabliyah());
        // Updating row
        db.update(TABLE_NAME, values, KEY_WAKTU + "=? AND " + KEY_ID_SHALAT + "=?",
                new String[]{ibadahShalat.getWaktu(), ibadahShalat.getShalat().getIdShalat() + ""});
        db.close();
    }
}
