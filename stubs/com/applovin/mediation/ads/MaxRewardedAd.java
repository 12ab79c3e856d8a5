// AppLovin MAX SDK stand-in (README).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends FullscreenAd {
    private MaxRewardedAd(String adUnitId, Activity activity) { super(adUnitId, activity); }
    /**
     * Returns a new object on every call; AppLovin caches one per ad unit.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) { return new MaxRewardedAd(adUnitId, activity); }
    public void setListener(MaxRewardedAdListener listener) { setAdListener(listener); }
}
