package com.elmera.nalaowangdelajizhan.admob;

/**
 * Ad events of AdmobManager and AppLovinManager. Every method does nothing by default, so a
 * listener overrides only the events it needs.
 */
public class AdmobManagerCallback
{
    public void onInitializationComplete() {}

    public void onBannerFailedToLoad(int error, String msg) {}

    public void onBannerDisplayFailed(int error, String msg) {}

    public void onInterstitialFailedToLoad(int error, String msg) {}

    public void onInterstitialFailedToShowFullScreenContent(int error, String msg) {}

    public void onRewardedFailedToLoad(int error, String msg) {}

    /**
     * isForcedShowRewarded is true when a show was asked with no ad loaded, false when a loaded ad
     * failed to show.
     */
    public void onRewardedFailedToShowFullScreenContent(int error, String msg, boolean isForcedShowRewarded) {}

    public void onRewardedDismissedFullScreenContent() {}

    public void onUserEarnedReward(int amount, String type) {}

    // Called once AdmobManager stops retrying a type.
    public void onBannerFailedToLoadWithAllTry() {}

    public void onInterstitialFailedToLoadWithAllTry() {}

    public void onRewardedFailedToLoadWithAllTry() {}
}
