package app.phynotes.core.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornerel.phynotes.activities.DashboardActivity;

/**
 * "Yes" on the rate sheet: closes it and opens the app's store page, or its web page.
 */
public class RateYesClickListener implements View.OnClickListener {

    public DashboardActivity activity;
    public BottomSheetDialog dialog;

    public RateYesClickListener(DashboardActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.openStorePage();
    }
}
