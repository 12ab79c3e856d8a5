// Google Mobile Ads SDK stand-in (README).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** A filled banner shows as a solid block with the word AdMob. */
public class AdView extends TextView {
    private AdListener listener;
    public AdView(Context context) { super(context); }
    /**
     * Ignored here; the Google SDK requests ads for this unit id.
     */
    public void setAdUnitId(String adUnitId) {}
    public void setAdSize(AdSize adSize) {}
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public void loadAd(AdRequest request) {
        MobileAds.load(() -> {
            setBackgroundColor(Color.rgb(26, 115, 232));
            setTextColor(Color.WHITE);
            setText("AdMob");
            listener.onAdLoaded();
        }, listener::onAdFailedToLoad);
    }
    public void destroy() {}
}
