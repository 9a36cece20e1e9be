/*
 * Holds an id, two Surat references each paired with an int ayat value, and a waktu string. All of
 * these are exposed through plain getters and setters with no checks between the pairs.
 */
package com.tortato.muslimpray.model;

public class IbadahTilawah {
    private int idIbadahTilawah;
    /**
     * The Surat fields and waktu stay null until set, and the int fields default to 0.
     */
    private Surat suratAwal;
    private int ayatAwal;
    /**
     * Nothing here requires suratAkhir and ayatAkhir to follow or differ from the first pair.
     */
    private Surat suratAkhir;
    private int ayatAkhir;
    private String waktu;

    public int getIdIbadahTilawah() {
        return idIbadahTilawah;
    }

    public void setIdIbadahTilawah(int idIbadahTilawah) {
        this.idIbadahTilawah = idIbadahTilawah;
    }

    public Surat getSuratAwal() {
        return suratAwal;
    }

    public void setSuratAwal(Surat suratAwal) {
        this.suratAwal = suratAwal;
    }

    public int getAyatAwal() {
        return ayatAwal;
    }

    public void setAyatAwal(int ayatAwal) {
        this.ayatAwal = ayatAwal;
    }

    public Surat getSuratAkhir() {
        return suratAkhir;
    }

    public void setSuratAkhir(Surat suratAkhir) {
        this.suratAkhir = suratAkhir;
    }

    public int getAyatAkhir() {
        return ayatAkhir;
    }

    public void setAyatAkhir(int ayatAkhir) {
        this.ayatAkhir = ayatAkhir;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }
}
