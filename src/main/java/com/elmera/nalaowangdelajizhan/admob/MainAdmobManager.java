/*
 * Routes banner, interstitial and rewarded ad requests to either the AdMob manager or the AppLovin
 * manager, and starts each of the three ad types on AdMob. initialize connects both networks to
 * one app-supplied callback and passes each network's events through unchanged. When AdMob reports
 * that it gave up retrying a type, that type's target switches to AppLovin and AppLovin starts
 * loading it. The show and hide methods then read the per-type target to pick the network.
 * registerCallback must come before initialize, because the forwarding callbacks call the
 * registered callback without a null check.
 */
package com.elmera.nalaowangdelajizhan.admob;

import android.app.Activity;

import com.elmera.nalaowangdelajizhan.applovin.AppLovinManager;

public class MainAdmobManager
{
    /**
     * Tags for which network serves an ad type; they are only compared for equality.
     */
    private static final int ADMOB = 0x107;
    private static final int APPLOVIN = 0x108;

    public static MainAdmobManager  _instance    =   null;
    /**
     * Lazily created singleton with no synchronization, so first access should happen on a single
     * thread such as the UI thread.
     */
    public static MainAdmobManager getInstance() { if (_instance == null) { _instance = new MainAdmobManager(); } return _instance; }
    
    private Activity                _activity           = null;

    /**
     * Each type starts on AdMob and is moved to AppLovin on its own by the matching
     * all-tries-failed callback; nothing here moves it back.
     */
    private int _bannerTarget = ADMOB;
    private int _interstitialTarget = ADMOB;
    private int _rewardedTarget = ADMOB;
    

    private String TAG = "MainAdmob-MainAdmobManager"; 

    private AdmobManagerCallback _admobManagerCallback = null;
    public void registerCallback(AdmobManagerCallback callback)
    {
        _admobManagerCallback = callback;
    }

    private boolean isInitialized = false;
    /**
     * Both managers get the activity on every call, so a recreated activity replaces the old one,
     * while the guard below lets callback registration and SDK start-up run only on the first
     * call.
     */
    public void initialize(Activity activity) {
        _activity = activity;
        AdmobManager.getInstance().setActivity(_activity);
        AppLovinManager.getInstance().setActivity(_activity);

        if (isInitialized) { return; }
        isInitialized = true;

        AdmobManager.getInstance().registerCallback(new AdmobManagerCallback()
        {
            @Override
            public void onInitializationComplete() 
            { 
                // The app is notified before AdMob starts loading its ads. The AppLovin callback
                // below forwards the same event, so the app can receive onInitializationComplete
                // twice, once per network.
                _admobManagerCallback.onInitializationComplete(); 
                AdmobManager.getInstance().loadAll();
            }

            @Override
            public void onBannerFailedToLoad(int error, String msg) { _admobManagerCallback.onBannerFailedToLoad(error, msg); }

            @Override
            public void onBannerDisplayFailed(int error, String msg) { _admobManagerCallback.onBannerDisplayFailed(error, msg); }

            @Override
            public void onInterstitialFailedToLoad(int error, String msg) { _admobManagerCallback.onInterstitialFailedToLoad(error, msg); }

            @Override
            public void onInterstitialFailedToShowFullScreenContent(int error, String msg) { _admobManagerCallback.onInterstitialFailedToShowFullScreenContent(error, msg); }

            @Override
            public void onRewardedFailedToLoad(int error, String msg) { _admobManagerCallback.onRewardedFailedToLoad(error, msg); }

            @Override
            public void onRewardedFailedToShowFullScreenContent(int error, String msg, boolean isForcedShowRewarded) { _admobManagerCallback.onRewardedFailedToShowFullScreenContent(error, msg, isForcedShowRewarded); }

            @Override
            public void onRewardedDismissedFullScreenContent() { _admobManagerCallback.onRewardedDismissedFullScreenContent(); }

            @Override
            public void onUserEarnedReward(int amount, String type) { _admobManagerCallback.onUserEarnedReward(amount, type); }

            // After AdMob gives up retrying, the ad type switches over to AppLovin
            @Override
            public void onBannerFailedToLoadWithAllTry() { 
                // The base callback behavior runs first, then the banner moves to the other
                // network.
                super.onBannerFailedToLoadWithAllTry();

                // Visibility is read before the AdMob banner is hidden; if a banner was on screen,
                // the AppLovin view is attached right after its load starts and fills when that
                // load completes.
                boolean isBannerShow = AdmobManager.getInstance().getIsBannerShow();
                AdmobManager.getInstance().hideBanner();

                _bannerTarget = APPLOVIN;
                AppLovinManager.getInstance().loadBanner();

                if (isBannerShow) {
                    AppLovinManager.getInstance().showBanner();
                }
            }

            @Override
            public void onInterstitialFailedToLoadWithAllTry() { 
                super.onInterstitialFailedToLoadWithAllTry();

                // From here on showInterstitial goes to AppLovin, and the load starts now so an ad
                // can be ready for the next show request.
                _interstitialTarget = APPLOVIN;
                AppLovinManager.getInstance().loadInterstitial();
            }

            @Override
            public void onRewardedFailedToLoadWithAllTry() { 
                super.onRewardedFailedToLoadWithAllTry();

                _rewardedTarget = APPLOVIN;
                AppLovinManager.getInstance().loadRewarded();
            }
        });
        AdmobManager.getInstance().initialize();
        
        // AppLovin events pass straight through with no further fallback, because its all-tries
        // callbacks are not overridden here.
        AppLovinManager.getInstance().registerCallback(new AdmobManagerCallback()
        {
            @Override
            public void onInitializationComplete() { _admobManagerCallback.onInitializationComplete(); }

            @Override
            public void onBannerFailedToLoad(int error, String msg) { _admobManagerCallback.onBannerFailedToLoad(error, msg); }

            @Override
            public void onBannerDisplayFailed(int error, String msg) { _admobManagerCallback.onBannerDisplayFailed(error, msg); }

            @Override
            public void onInterstitialFailedToLoad(int error, String msg) { _admobManagerCallback.onInterstitialFailedToLoad(error, msg); }

            @Override
            public void onInterstitialFailedToShowFullScreenContent(int error, String msg) { _admobManagerCallback.onInterstitialFailedToShowFullScreenContent(error, msg); }

            @Override
            public void onRewardedFailedToLoad(int error, String msg) { _admobManagerCallback.onRewardedFailedToLoad(error, msg); }

            @Override
            public void onRewardedFailedToShowFullScreenContent(int error, String msg, boolean isForcedShowRewarded) { _admobManagerCallback.onRewardedFailedToShowFullScreenContent(error, msg, isForcedShowRewarded); }

            @Override
            public void onRewardedDismissedFullScreenContent() { _admobManagerCallback.onRewardedDismissedFullScreenContent(); }

            @Override
            public void onUserEarnedReward(int amount, String type) { _admobManagerCallback.onUserEarnedReward(amount, type); }
        });
		// The AppLovin SDK starts right away alongside AdMob, though this class asks it to load an
		// ad type only after that type falls back.
		AppLovinManager.getInstance().initialize();
    }

    /**
     * The target is read on each call, so after a banner fallback a later hideBanner goes to
     * AppLovin; the fallback handler hides the AdMob banner itself.
     */
    public void showBanner()    { if (_bannerTarget == ADMOB) { AdmobManager.getInstance().showBanner(); } else { AppLovinManager.getInstance().showBanner(); } }
    
    public void hideBanner()    { if (_bannerTarget == ADMOB) { AdmobManager.getInstance().hideBanner(); } else { AppLovinManager.getInstance().hideBanner(); } }

    public void showInterstitial()  { if (_interstitialTarget == ADMOB) { AdmobManager.getInstance().showInterstitial(); } else { AppLovinManager.getInstance().showInterstitial(); } }

    public void showRewardedVideo() { if (_rewardedTarget == ADMOB) { AdmobManager.getInstance().showRewardedVideo(); } else { AppLovinManager.getInstance().showRewardedVideo(); } }
}
