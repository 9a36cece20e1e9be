package com.tortato.muslimpray.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size in pixels of the screen that an activity is shown on.
 */
public class ScreenSize {
    private DisplayMetrics metrics = new DisplayMetrics();

    public ScreenSize(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public int getWidth() {
        return metrics.widthPixels;
    }

    public int getHeight() {
        return metrics.heightPixels;
    }
}
