/*
 * Requests a full-screen ad for an ad unit and shows it as soon as it has loaded. Every other
 * callback is left empty, so failures and closes have no effect.
 */
package app.phynotes.core.utils;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAdManager {

    public Activity activity;
    public MaxInterstitialAd interstitialAd;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    public void loadFullScreenAd(String adUnitId) {
        // Each call replaces the ad object held in interstitialAd.
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                interstitialAd.showAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        // The listener is set before loading because the load result arrives only through it; a
        // failed load is dropped with no retry.
        interstitialAd.loadAd();
    }
}
