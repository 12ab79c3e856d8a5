// Google Mobile Ads SDK stand-in (README).
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

/** A loaded full-screen ad is ready until shown, as a dialog; closing the dialog closes the ad. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;
    protected static <AdT extends FullScreenAd> void load(AdT ad, AdLoadCallback<AdT> callback) {
        MobileAds.load(() -> callback.onAdLoaded(ad), callback::onAdFailedToLoad);
    }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
    /** A rewarded ad grants its reward, then closes. */
    protected void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            return;
        }
        shown = true;
        // No showed or impression callback is sent here, unlike the Google SDK.
        MobileAds.showDialog(activity, () -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                    public int getAmount() { return MobileAds.rewardAmount; }
                    public String getType() { return MobileAds.rewardType; }
                });
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
