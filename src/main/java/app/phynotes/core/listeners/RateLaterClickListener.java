package app.phynotes.core.listeners;

import android.view.View;

import com.tornerel.phynotes.activities.DashboardActivity;

/**
 * "Later" on the rate sheet: leaves, as the back press that showed the sheet would have.
 */
public class RateLaterClickListener implements View.OnClickListener {

    public DashboardActivity activity;

    public RateLaterClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
