/*
 * Holds an int id, an int isPuasa value and a waktu string, each read and written through plain
 * accessors with no validation; waktu stays null until set.
 */
package com.tortato.muslimpray.model;

public class IbadahPuasa {
    private int idIbadahPuasa;
    private int isPuasa;
    private String waktu;

    public int getIdIbadahPuasa() {
        return idIbadahPuasa;
    }

    public void setIdIbadahPuasa(int idIbadahPuasa) {
        this.idIbadahPuasa = idIbadahPuasa;
    }

    public int getIsPuasa() {
        return isPuasa;
    }

    public void setIsPuasa(int isPuasa) {
        this.isPuasa = isPuasa;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }
}
