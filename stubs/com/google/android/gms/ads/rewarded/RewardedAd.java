// Google Mobile Ads SDK stand-in (README).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    /**
     * Ignores the context, ad unit ID and request, unlike the real SDK, which loads for that unit.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        load(new RewardedAd(), callback);
    }
    @Override
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) { super.show(activity, rewardListener); }
}
