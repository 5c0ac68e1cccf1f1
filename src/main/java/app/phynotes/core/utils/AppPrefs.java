package app.phynotes.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.tornerel.phynotes.R;

/**
 * The app's saved settings: theme, night mode, accent colour and the ad-free purchase flag.
 */
public class AppPrefs {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public Context context;

    public AppPrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getThemeName() {
        return preferences.getString("themeName", null);
    }

    public boolean isNightMode() {
        return preferences.getBoolean("nightMode", false);
    }

    public int getAccentColor() {
        return preferences.getInt("accentColor", ContextCompat.getColor(context, R.color.colorAccent));
    }

    // Set only by a purchase, which this app does not sell; so it reads false.
    public boolean isAdFree() {
        return preferences.getBoolean("adFree", false);
    }
}
