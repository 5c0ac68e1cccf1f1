/*
 * Dismisses the PDF screen's bookmark sheet on a tap, reading the activity's bookmarkSheet field
 * only then, so it must exist by that time.
 */
package app.phynotes.core.listeners;

import android.view.View;

import com.tornerel.phynotes.activities.PdfActivity;

public class CloseBookmarkSheetClickListener implements View.OnClickListener {

    public PdfActivity activity;

    public CloseBookmarkSheetClickListener(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bookmarkSheet.dismiss();
    }
}
