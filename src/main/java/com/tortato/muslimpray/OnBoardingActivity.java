/*
 * Shows a four-step intro using TutorialActivity. Each step has a title, text, background color
 * and drawable, and the steps appear in the order they are added. Finishing the tutorial opens
 * LoginActivity and finishes this activity, so Back does not return to the intro.
 */
package com.tortato.muslimpray;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.hololo.tutorial.library.Step;
import com.hololo.tutorial.library.TutorialActivity;

public class OnBoardingActivity extends TutorialActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the label of the tutorial's cancel control.
        setCancelText("Skip");

        // Color.parseColor reads "#rrggbb" hex strings and throws IllegalArgumentException if one
        // is malformed.
        addFragment(new Step.Builder().setTitle("Shalat")
                .setContent("Pencatatan amal ibadah shalat wajib dan sunnah")
                .setBackgroundColor(Color.parseColor("#3399cc")) // int background color
                .setDrawable(R.drawable.ob_shalat) // int top drawable
                .build());
        addFragment(new Step.Builder().setTitle("Tilawah")
                .setContent("Pencatatan Tilawah harian")
                .setBackgroundColor(Color.parseColor("#cc00ff")) // int background color
                .setDrawable(R.drawable.ob_tilawah) // int top drawable
                .build());
        addFragment(new Step.Builder().setTitle("Puasa")
                .setContent("Pencatatan ibadah puasa wajib dibulan Ramadhan")
                .setBackgroundColor(Color.parseColor("#99cc33")) // int background color
                .setDrawable(R.drawable.ob_puasa) // int top drawable
                .build());
        addFragment(new Step.Builder().setTitle("Laporan")
                .setContent("Evaluasi harian dari pencatatan amal ibadah")
                .setBackgroundColor(Color.parseColor("#ff6600")) // int background color
                .setDrawable(R.drawable.ob_laporan) // int top drawable
                .build());
    }

    @Override
    public void finishTutorial() {
        // The library's finish handling runs first, then the app moves on to login.
        super.finishTutorial();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
