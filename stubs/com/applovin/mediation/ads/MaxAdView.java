// AppLovin MAX SDK stand-in (README).
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

/** A filled banner shows as a solid block with the word AppLovin. */
public class MaxAdView extends TextView {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }
    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }
    public void setExtraParameter(String key, String value) {}
    /**
     * Empty: this stub never refreshes, unlike AppLovin's MaxAdView, which auto-refreshes banners
     * by default.
     */
    public void startAutoRefresh() {}
    public void stopAutoRefresh() {}
    public void loadAd() {
        AppLovinSdk.load(adUnitId, listener, () -> {
            setBackgroundColor(Color.rgb(0, 137, 123));
            setTextColor(Color.WHITE);
            setText("AppLovin");
        });
    }
    public void destroy() {}
}
