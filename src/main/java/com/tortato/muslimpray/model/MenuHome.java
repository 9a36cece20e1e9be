/*
 * Pairs a text string with an int icon value, both set and read through plain accessors.
 */
package com.tortato.muslimpray.model;

public class MenuHome {
    private String teks;
    private int icon;

    public void setTeks(String teks) {
        this.teks = teks;
    }

    public String getTeks() {

        return teks;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
