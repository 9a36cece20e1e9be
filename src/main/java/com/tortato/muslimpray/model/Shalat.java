/*
 * Holds a Shalat's int id, its nama string and an int wajib value, all set and read through plain
 * accessors.
 */
package com.tortato.muslimpray.model;

public class Shalat {
    private int idShalat;
    private String nama;
    /**
     * wajib is an int that stays 0 until setWajib runs.
     */
    private int wajib;

    public int getIdShalat() {
        return idShalat;
    }

    public void setIdShalat(int idShalat) {
        this.idShalat = idShalat;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public int getWajib() {
        return wajib;
    }

    public void setWajib(int wajib) {
        this.wajib = wajib;
    }
}
