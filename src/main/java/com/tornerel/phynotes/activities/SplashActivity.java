/*
 * Starts the ad SDKs, applies the saved theme and night mode, colours the status bar and
 * background from prefs, and then opens DashboardActivity after 1200 ms, finishing itself.
 */
package com.tornerel.phynotes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import app.theming.styles.ThemeUtils;
import app.phynotes.core.utils.AppPrefs;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.tornerel.phynotes.R;

public class SplashActivity extends AppCompatActivity {

    public RelativeLayout splashLayout;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The ad SDKs are started before anything else. The empty init callback means the splash
        // does not wait for AppLovin to finish initializing.
        AudienceNetworkAds.initialize(this);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });

        AppPrefs prefs = new AppPrefs(this);
        // The theme and global night mode are set before super.onCreate so that this screen and
        // the ones that follow start in the saved mode.
        setTheme(ThemeUtils.getThemeStyle(prefs.getThemeName()));
        AppCompatDelegate.setDefaultNightMode(prefs.isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashLayout = findViewById(R.id.splashRelLayout);

        Window window = getWindow();
        // Night mode uses the fixed dark primary colour for the status bar. Otherwise the accent
        // colour is used.
        if (prefs.isNightMode()) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        } else {
            window.setStatusBarColor(prefs.getAccentColor());
        }

        if (prefs.isNightMode()) {
            splashLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            splashLayout.setBackgroundColor(prefs.getAccentColor());
        }

        // After 1200 ms the dashboard opens and the splash finishes, so back from the dashboard
        // does not return here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, DashboardActivity.class));
                finish();
            }
        }, 1200);
    }

    @Override
    public void onDestroy() {
        // Backing out or rotating during the delay must not open the dashboard from this instance.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
