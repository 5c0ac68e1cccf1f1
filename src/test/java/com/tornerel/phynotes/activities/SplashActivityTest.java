/*
 * Checks the launch path. The manifest's launcher is the splash screen, which after a delay starts
 * the dashboard and finishes. The splash also sets its colours and the app-wide night mode from
 * the saved night mode flag.
 */
package com.tornerel.phynotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.tornerel.phynotes.R;

import org.junit.Test;

import java.time.Duration;

public class SplashActivityTest extends ScreenTest {

    /** Starts the manifest's launcher as the device would, and follows it to the dashboard. */
    private SplashActivity launch() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the manifest, so the cast to SplashActivity fails if
        // another activity is the launcher.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        SplashActivity splash = (SplashActivity) start(main, launcher).get();
        // Nothing by 1100 ms but a start by 1200 ms puts the splash delay above 1.1 s and at most
        // 1.2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The dashboard is also started from that intent, so its creation after the splash is
        // covered.
        start(DashboardActivity.class, next);
        return splash;
    }

    private int background(SplashActivity splash) {
        return ((ColorDrawable) splash.splashLayout.getBackground()).getColor();
    }

    @Test
    public void launchByDayTakesTheAccentColour() throws Exception {
        SplashActivity splash = launch();
        int accent = ContextCompat.getColor(splash, R.color.colorAccent);
        assertEquals(accent, background(splash));
        assertEquals(accent, splash.getWindow().getStatusBarColor());
        // By day the splash sets the app-wide mode to off rather than leaving it unspecified.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void launchByNightTakesThePrimaryColourAppWide() throws Exception {
        setFlag("nightMode");
        SplashActivity splash = launch();
        assertEquals(ContextCompat.getColor(splash, R.color.colorPrimary), background(splash));
        // By night the status bar takes a fixed literal colour, not a colour resource.
        assertEquals(Color.parseColor("#0C0B0B"), splash.getWindow().getStatusBarColor());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
