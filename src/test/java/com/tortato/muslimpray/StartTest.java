/*
 * Follows the app from its launch intent. It pages through the four tutorial pages, runs the
 * tutorial again and skips it, logs in without and then with a name, and opens the home screen,
 * whose grid starts four screens. Each next activity is built from the intent the previous one
 * started, so every step checks where the last one led.
 */
package com.tortato.muslimpray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.tortato.muslimpray.db.DBPengguna;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A new user's way in: the launcher's tutorial, login, and the home menu with each of its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsThroughTutorialAndLoginToEachMenuScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the launcher activity, and the assert below
        // requires it to be OnBoardingActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, launch).setup().get();
        assertEquals(OnBoardingActivity.class.getName(), launch.getComponent().getClassName());
        // button1 moves to the next page. After the fourth page the tutorial finishes and starts
        // LoginActivity.
        for (String title : new String[]{"Shalat", "Tilawah", "Puasa", "Laporan"}) {
            assertEquals(title, ((TextView) onBoarding.findViewById(android.R.id.title)).getText().toString());
            onBoarding.findViewById(android.R.id.button1).performClick();
        }
        assertTrue(onBoarding.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());

        // A second run checks that the Skip button goes to LoginActivity straight from the first
        // page.
        onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, launch).setup().get();
        TextView skip = onBoarding.findViewById(android.R.id.button2);
        assertEquals("Skip", skip.getText().toString());
        skip.performClick();
        Intent next = shadowOf(onBoarding).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        EditText name = login.findViewById(R.id.name);
        // With an empty name, login sets the error "Harus diisi" on the field and stays open
        // without starting anything.
        login.findViewById(R.id.button2).performClick();
        assertEquals("Harus diisi", name.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        name.setText("Ahmad");
        login.findViewById(R.id.button2).performClick();
        // A login with a name stores the name in DBPengguna and finishes; the intent it started
        // opens MainActivity below.
        assertEquals("Ahmad", new DBPengguna(login).getNama());
        assertTrue(login.isFinishing());
        next = shadowOf(login).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((PagerIndicator) main.findViewById(R.id.custom_indicator)).getChildCount());
        RecyclerView grid = main.findViewById(R.id.grid_menu);
        // The grid's order differs from the tutorial's, with Puasa before Tilawah. Each label's
        // position must match the screen it starts.
        String[] labels = {"Shalat", "Puasa", "Tilawah", "Evaluasi"};
        Class<?>[] screens = {ShalatActivity.class, PuasaActivity.class, TilawahActivity.class, EvaluasiActivity.class};
        assertEquals(labels.length, grid.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_menu)).getText().toString());
            grid.getChildAt(i).performClick();
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // setup on each started screen checks that it opens from that intent without throwing.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }
    }
}
