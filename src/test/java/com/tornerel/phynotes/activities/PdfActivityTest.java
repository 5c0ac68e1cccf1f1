/*
 * Drives the PDF screen as it is reached from the dashboard: the chapter read and its page
 * tracking, the interstitial on opening, per-chapter bookmarks, distraction-free mode, and the
 * corrections and share actions. Each test opens a chapter by calling the dashboard's row listener
 * and then starting the PDF activity with the intent that call produced. Menu actions go through
 * select, which drains the main looper so that snackbars and sheets posted by an action exist
 * before asserting.
 */
package com.tornerel.phynotes.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.tornerel.phynotes.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Arrays;

public class PdfActivityTest extends ScreenTest {

    /** Opens a chapter as the dashboard does: a tap on its row. Row 35 is "Wave Optics". */
    private ActivityController<PdfActivity> open(int row) {
        // The listener is called directly with a null view, so the dashboard's handler must not
        // need the tapped view.
        DashboardActivity dashboard = start(DashboardActivity.class, null).get();
        dashboard.chapterAdapter.listener.OnChapterClick(row, null);
        return start(PdfActivity.class, shadowOf(dashboard).getNextStartedActivity());
    }

    private static MenuItem select(PdfActivity activity, int id) {
        activity.toolbar.getMenu().performIdentifierAction(id, 0);
        // Drains posted work so the action's snackbar or sheet exists; the returned item shows the
        // new checked state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.toolbar.getMenu().findItem(id);
    }

    private static String message(PdfActivity activity) {
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void readsTheChapterAndTracksItsPageBehindAnInterstitial() {
        PdfActivity activity = open(35).get();
        assertEquals("Wave Optics", activity.titleText.getText().toString());
        assertEquals("b36.pdf", activity.pdfName);
        // 3 pages are counted from b36.pdf when the view loads; the full-screen dialog is the
        // interstitial, shown at once on opening.
        assertEquals(3, activity.pdfView.pageCount);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.pdfView.jumpTo(2);
        assertEquals(2, activity.currentPage);
        // Toolbar child 1 is taken as the up button, which finishes the screen.
        activity.toolbar.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adFreeLoadsNoInterstitial() {
        setFlag("adFree");
        open(35);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bookmarksToggleShowJumpCloseAndAreKeptPerChapter() {
        ActivityController<PdfActivity> controller = open(35);
        PdfActivity activity = controller.get();
        activity.pdfView.jumpTo(2);
        assertTrue(select(activity, R.id.menu_bookmark_it).isChecked());
        // The page in the message is the same index passed to jumpTo.
        assertEquals("Bookmarked page 2", message(activity));
        activity.pdfView.jumpTo(0);
        select(activity, R.id.menu_bookmark_it);
        select(activity, R.id.menu_view_bookmarks);
        assertTrue(activity.bookmarkSheet.isShowing());
        // The sheet's list is measured and laid out by hand so its children exist; with pages {0,
        // 2} in ascending order, child 1 is page 2.
        activity.bookmarkRecycler.measure(0, 0);
        activity.bookmarkRecycler.layout(0, 0, 400, 100);
        activity.bookmarkRecycler.getChildAt(1).performClick();
        assertEquals(2, activity.currentPage);
        assertFalse(activity.bookmarkSheet.isShowing());
        select(activity, R.id.menu_view_bookmarks);
        activity.closeButton.performClick();
        assertFalse(activity.bookmarkSheet.isShowing());
        // Closing destroys the activity; chapter 0 then shows no bookmarks, so saved pages are
        // kept per chapter.
        controller.close();
        assertTrue(open(0).get().bookmarkedPages.isEmpty());

        controller = open(35);
        PdfActivity again = controller.get();
        // Reopening restores both pages in order, so bookmarks outlive the activity.
        assertEquals("[0, 2]", again.bookmarkedPages.toString());
        again.pdfView.jumpTo(2);
        // On a bookmarked page the same item removes the bookmark and unchecks.
        assertFalse(select(again, R.id.menu_bookmark_it).isChecked());
        assertEquals("Removed bookmark of page 2", message(again));
        again.pdfView.jumpTo(0);
        select(again, R.id.menu_bookmark_it);
        controller.close();
        PdfActivity none = open(35).get();
        assertTrue(none.bookmarkedPages.isEmpty());
        select(none, R.id.menu_view_bookmarks);
        // With no bookmarks the sheet is never built, and a snackbar says so.
        assertNull(none.bookmarkSheet);
        assertEquals("No bookmarks yet", message(none));
    }

    @Test
    public void distractionFreeModeIsLeftByTheFirstBack() {
        PdfActivity activity = open(35).get();
        select(activity, R.id.menu_distraction_free_mode);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        activity.onBackPressed();
        assertTrue(activity.getSupportActionBar().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void correctionsAreMailedToTheFeedbackAddress() {
        PdfActivity activity = open(35).get();
        select(activity, R.id.menu_corrections);
        assertArrayEquals(new String[]{"feedback@notes.example"}, chosen(activity).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void shareSendsTheChapterPdfThroughTheFileProvider() throws Exception {
        PdfActivity activity = open(35).get();
        select(activity, R.id.menu_share);
        Uri uri = chosen(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.tornerel.phynotes.provider", uri.getAuthority());
        try (InputStream shared = activity.getContentResolver().openInputStream(uri);
             InputStream asset = activity.getAssets().open("b36.pdf")) {
            // Equal bytes show that the provider serves the whole chapter asset, not part of it or
            // another file.
            assertTrue(Arrays.equals(asset.readAllBytes(), shared.readAllBytes()));
        }
    }
}
