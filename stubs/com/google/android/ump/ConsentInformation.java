// Google UMP SDK stand-in (README).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** The update succeeds on the main looper. */
public class ConsentInformation {
    boolean updated;
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // The update here always succeeds and never calls onFailure, unlike the UMP SDK, whose
        // update can fail.
        post(() -> {
            updated = true;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
