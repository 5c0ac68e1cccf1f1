/*
 * Keeps only the view: the activity argument is neither stored nor used, and each message becomes
 * its own short Snackbar.
 */
package app.phynotes.core.utils;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows short messages as a Snackbar on view.
 */
public class ToastHelper {

    public View view;

    public ToastHelper(Activity activity, View view) {
        this.view = view;
    }

    public void showToast(String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
