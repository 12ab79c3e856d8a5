// AppLovin MAX SDK stand-in (README).
package com.applovin.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/** Callbacks come on the main looper. A load does not fill until a test calls setTestFill. */
public class AppLovinSdk {
    private static boolean fill;
    private static int rewardAmount;
    private static String rewardLabel;
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
    /**
     * New object per call; the SDK returns one shared instance.
     */
    public static AppLovinSdk getInstance(Context context) { return new AppLovinSdk(); }
    public void setMediationProvider(String mediationProvider) {}
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // The configuration is null here; the SDK passes a real one.
        post(() -> listener.onSdkInitialized(null));
    }
    /** Only tests call this: whether loads fill, and the reward that a rewarded ad grants. */
    public static void setTestFill(boolean fill, int rewardAmount, String rewardLabel) {
        AppLovinSdk.fill = fill;
        AppLovinSdk.rewardAmount = rewardAmount;
        AppLovinSdk.rewardLabel = rewardLabel;
    }
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
    /** For this stand-in's ads: a filled load runs onFill, then reports loaded; else no fill. */
    public static void load(String adUnitId, MaxAdListener listener, Runnable onFill) {
        post(() -> {
            if (!fill) {
                listener.onAdLoadFailed(adUnitId, new MaxError() {
                    public int getCode() { return 204; }
                    public String getMessage() { return "No fill"; }
                });
                return;
            }
            onFill.run();
            listener.onAdLoaded(null);
        });
    }
    /** For this stand-in's ads: a dialog; closing it grants a rewarded ad's reward, then hides the ad. */
    public static void show(Context context, MaxAdListener listener) {
        new AlertDialog.Builder(context).setMessage("AppLovin").setOnDismissListener(d -> {
            if (listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(null, new MaxReward() {
                    public int getAmount() { return rewardAmount; }
                    public String getLabel() { return rewardLabel; }
                });
            }
            listener.onAdHidden(null);
        }).show();
        listener.onAdDisplayed(null);
    }
}
