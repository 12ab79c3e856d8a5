// AppLovin MAX SDK stand-in (README).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) { super(adUnitId, activity); }
    public void setListener(MaxAdListener listener) { setAdListener(listener); }
}
