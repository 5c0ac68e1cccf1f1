// Stand-in for the AppLovin MAX interstitial, not rebuilt here: every request fills at once, and
// the ad it shows is a blank full-screen dialog that back closes.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    public Activity activity;
    public MaxAdListener listener;
    public MaxAd ad = new MaxAd() {
    };

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(ad);
    }

    public void showAd() {
        new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
        listener.onAdDisplayed(ad);
    }
}
