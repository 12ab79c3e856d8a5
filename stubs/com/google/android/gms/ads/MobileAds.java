// Google Mobile Ads SDK stand-in (README).
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

/** Callbacks come on the main looper. A load does not fill until a test calls setTestFill. */
public class MobileAds {
    static boolean fill;
    static int rewardAmount;
    static String rewardType;
    /** Only tests call this: whether loads fill, and the reward that a rewarded ad grants. */
    public static void setTestFill(boolean fill, int rewardAmount, String rewardType) {
        MobileAds.fill = fill;
        MobileAds.rewardAmount = rewardAmount;
        MobileAds.rewardType = rewardType;
    }
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Passes null for the status, unlike the Google SDK, which passes an InitializationStatus.
        post(() -> listener.onInitializationComplete(null));
    }
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
    static void load(Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        post(() -> { if (fill) onLoaded.run(); else onFailed.accept(new LoadAdError(3, "No fill.")); });
    }
    static void showDialog(Context context, Runnable onClosed) {
        new AlertDialog.Builder(context).setMessage("AdMob").setOnDismissListener(d -> onClosed.run()).show();
    }
}
