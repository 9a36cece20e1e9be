/*
 * Pairs a Shalat with one IbadahShalat record, as built per date by DBIbadahShalat.getIbadahShalat
 * and listed through ShalatAdapter. Every field is exposed through plain getters and setters with
 * no validation.
 */
package com.tortato.muslimpray.model;

public class IbadahShalat {
    private int idIbadahShalat;
    private Shalat shalat;
    /**
     * The four int fields here and below start at 0, so a new record reads 0 for each until a
     * setter changes it.
     */
    private int isBerjamaah = 0;
    private int isTepatWaktu = 0;
    /**
     * waktu has no default and is null until setWaktu is called.
     */
    private String waktu;
    private int qabliyah = 0;
    private int badiyah = 0;

    public int getIdIbadahShalat() {
        return idIbadahShalat;
    }

    public void setIdIbadahShalat(int idIbadahShalat) {
        this.idIbadahShalat = idIbadahShalat;
    }

    public Shalat getShalat() {
        return shalat;
    }

    public void setShalat(Shalat shalat) {
        this.shalat = shalat;
    }

    public int getIsBerjamaah() {
        return isBerjamaah;
    }

    public void setIsBerjamaah(int isBerjamaah) {
        this.isBerjamaah = isBerjamaah;
    }

    public int getIsTepatWaktu() {
        return isTepatWaktu;
    }

    public void setIsTepatWaktu(int isTepatWaktu) {
        this.isTepatWaktu = isTepatWaktu;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }

    public int getQabliyah() {
        return qabliyah;
    }

    public void setQabliyah(int qabliyah) {
        this.qabliyah = qabliyah;
    }

    public int getBadiyah() {
        return badiyah;
    }

    public void setBadiyah(int badiyah) {
        this.badiyah = badiyah;
    }
}
