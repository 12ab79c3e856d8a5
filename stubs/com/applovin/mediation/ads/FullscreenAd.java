// AppLovin MAX SDK stand-in (README).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

/** A loaded full-screen ad is ready until shown. */
abstract class FullscreenAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private boolean ready;
    FullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }
    void setAdListener(MaxAdListener listener) { this.listener = listener; }
    public void loadAd() { AppLovinSdk.load(adUnitId, listener, () -> ready = true); }
    public boolean isReady() { return ready; }
    public void showAd() {
        ready = false;
        AppLovinSdk.show(activity, listener);
    }
}
