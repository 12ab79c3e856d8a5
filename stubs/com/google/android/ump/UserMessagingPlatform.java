// Google UMP SDK stand-in (README).
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * No consent form is required here. The privacy options form shows as a dialog once the consent
 * information is updated, and closing it reports the form dismissed.
 */
public class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();
    public static ConsentInformation getConsentInformation(Context context) { return consentInformation; }
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Never shows a form here, unlike the UMP SDK when consent is required.
        ConsentInformation.post(() -> listener.onConsentFormDismissed(null));
    }
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (!consentInformation.updated) {
            listener.onConsentFormDismissed(new FormError(1, "Consent information is not updated."));
            return;
        }
        new AlertDialog.Builder(activity).setMessage("Privacy options")
            .setOnDismissListener(d -> listener.onConsentFormDismissed(null)).show();
    }
}
