/*
 * Drives the dashboard under Robolectric through the chapter list and its colours, opening a
 * chapter, the drawer and back, the banner ad, share and rate, the one-time rate prompt and night
 * mode. Each test starts a fresh activity through the shared start helper and checks visible state
 * or the intents it started. The drawer moves only when settle runs the clock and scroll steps by
 * hand, so a test that slides it must call settle before asserting.
 */
package com.tornerel.phynotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.tornerel.phynotes.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class DashboardActivityTest extends ScreenTest {

    /**
     * Keeps the latest controller so a test can read back the activity it holds after a night mode
     * switch.
     */
    private ActivityController<DashboardActivity> controller;

    private DashboardActivity start() {
        controller = start(DashboardActivity.class, null);
        return controller.get();
    }

    /** Lets the drawer's animation run to its end, as frames would. */
    private static void settle(DashboardActivity activity) {
        // Ten steps of 100 ms give one second. Robolectric draws no frames, so computeScroll is
        // called at each step to advance the drawer's slide.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.drawerLayout.computeScroll();
        }
    }

    private static int colour(View view) {
        // Works only for plain colour backgrounds; any other drawable throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void listsTheChaptersUnderTheAccentColouredToolbar() {
        DashboardActivity activity = start();
        assertEquals(38, activity.recyclerView.getAdapter().getItemCount());
        View row = activity.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("1.", ((TextView) row.findViewById(R.id.chapter_number)).getText().toString());
        assertEquals("Mathematics in Physics", ((TextView) row.findViewById(R.id.chapter_title)).getText().toString());
        assertEquals("Physics Notes", activity.titleText.getText().toString());
        int accent = ContextCompat.getColor(activity, R.color.colorAccent);
        assertEquals(accent, colour(activity.toolbar));
        assertEquals(accent, colour(activity.navigationView.getHeaderView(0)));
    }

    @Test
    public void tappingARowOpensThatChapter() {
        DashboardActivity activity = start();
        // Position 2 is the third chapter and its asset is b3.pdf: asset numbers run one above the
        // position, as position 35 gives b36.pdf in the PDF tests.
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Motion in One Dimension", intent.getStringExtra("title"));
        assertEquals("b3.pdf", intent.getStringExtra("pdf"));
    }

    @Test
    public void toggleOpensTheDrawerAndBackClosesItFirst() {
        DashboardActivity activity = start();
        // Relies on the toolbar's child order, taking child 1 as the drawer toggle.
        View toggle = activity.toolbar.getChildAt(1);
        toggle.performClick();
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        toggle.performClick();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        toggle.performClick();
        settle(activity);
        // With the drawer open, back only closes it: the activity keeps running and no rate prompt
        // appears.
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerShowsOnceLoadedUnlessAdFree() {
        assertEquals(View.VISIBLE, start().adView.getVisibility());
        // The flag is written between the two starts, so only the second activity sees it; its
        // null listener shows the banner was never set up.
        setFlag("adFree");
        DashboardActivity adFree = start();
        assertEquals(View.GONE, adFree.adView.getVisibility());
        assertNull(adFree.adView.listener);
    }

    @Test
    public void shareAndRateFromToolbarAndDrawer() {
        DashboardActivity activity = start();
        // The same share action is reached from the toolbar and the drawer; the drawer item also
        // closes the drawer, which settle lets finish.
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        assertTrue(chosen(activity).getStringExtra(Intent.EXTRA_TEXT).startsWith("Prepare for JEE"));
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.navigationView.getMenu().performIdentifierAction(R.id.menu_share, 0);
        assertEquals("text/plain", chosen(activity).getType());
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=com.tornerel.phynotes", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstBackShowsTheRatePromptOnceAndYesOpensTheStore() {
        DashboardActivity activity = start();
        // The first back shows the rate sheet instead of finishing; after that, a second back
        // finishes directly.
        activity.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("Yes !", activity.rightButton.getText().toString());
        activity.rightButton.performClick();
        assertFalse(sheet.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.tornerel.phynotes", store.getDataString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLeavesAndThePromptNeverComesBack() {
        DashboardActivity activity = start();
        activity.onBackPressed();
        activity.leftButton.performClick();
        assertTrue(activity.isFinishing());
        // A new activity skips the prompt, so the answer outlives the activity that showed it.
        DashboardActivity again = start();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void nightModeItemFlipsNightModeAppWide() {
        DashboardActivity activity = start();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_night_mode, 0);
        // settle lets the app-wide mode switch be carried out before the controller's activity is
        // read back and checked for night colours.
        settle(activity);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        DashboardActivity night = controller.get();
        assertEquals(ContextCompat.getColor(night, R.color.colorPrimary), colour(night.toolbar));
        assertTrue(night.navigationView.getMenu().findItem(R.id.nav_night_mode).isChecked());
        night.navigationView.getMenu().performIdentifierAction(R.id.nav_night_mode, 0);
        // Turning it off takes effect at once and is saved, as the stored night mode reads false.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(night.prefs.isNightMode());
    }
}
