/*
 * Base for the activity tests. start builds each activity through its full start-up, records its
 * controller for teardown and drains the main looper. setFlag writes a true flag into the
 * preferences file the app reads its settings from, and chosen unwraps the intent behind a
 * chooser.
 */
package com.tornerel.phynotes.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Destroys each test's activities, so none is left when the app switches night mode app-wide. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Draining runs the work an activity posted during start-up, such as the PDF load
        // callbacks, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    protected static void setFlag(String name) {
        // commit writes synchronously, so the next started activity already sees the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean(name, true).commit();
    }

    /** The intent that the activity last offered through a chooser. */
    protected static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            controller.close();
        }
        // The default night mode is static and outlives the activity, so it is reset for the next
        // test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }
}
