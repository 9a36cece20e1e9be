package com.tortato.muslimpray.model;

/**
 * One surah of the surat table: its id (1 to 114, in order), its name and its number of ayat.
 */
public class Surat {
    private int idSurat;
    private String namaSurat;
    private int ayat;

    public int getIdSurat() {
        return idSurat;
    }

    public void setIdSurat(int idSurat) {
        this.idSurat = idSurat;
    }

    public String getNamaSurat() {
        return namaSurat;
    }

    public void setNamaSurat(String namaSurat) {
        this.namaSurat = namaSurat;
    }

    public int getAyat() {
        return ayat;
    }

    public void setAyat(int ayat) {
        this.ayat = ayat;
    }
}
