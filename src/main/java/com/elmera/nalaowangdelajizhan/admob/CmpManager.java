package com.elmera.nalaowangdelajizhan.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's consent with the User Messaging Platform and shows its privacy options form.
 */
public class CmpManager
{
    /**
     * Not synchronized; tests reset it by setting _instance to null.
     */
    public static CmpManager  _instance    =   null;
    public static CmpManager getInstance() { if (_instance == null) { _instance = new CmpManager(); } return _instance; }

    private Activity                _activity           = null;

    private String TAG = "MainAdmob-CmpManager";

    /**
     * Updates the consent information and shows the consent form when it is required. The privacy
     * options form is available only after this. onComplete runs once gathering has finished,
     * whether it succeeded or not.
     */
    public void gatherConsent(final Activity activity, final Runnable onComplete)
    {
        _activity = activity;
        // Serves both the update's failure and the form's dismissal, so onComplete runs once on
        // either path; errors are only logged.
        final ConsentForm.OnConsentFormDismissedListener onDismissed = formError -> {
            if (formError != null) { Log.w(TAG, "gatherConsent " + formError.getErrorCode() + " " + formError.getMessage()); }
            onComplete.run();
        };

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // When no form is required, the platform calls onDismissed at once with a null error.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
            () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, onDismissed),
            onDismissed::onConsentFormDismissed);
    }

    public void showPrivacyOptionsForm()
    {
        // Errors are only logged; the caller gets no result.
        UserMessagingPlatform.showPrivacyOptionsForm(_activity, formError -> {
            if (formError != null) { Log.w(TAG, "showPrivacyOptionsForm " + formError.getErrorCode() + " " + formError.getMessage()); }
        });
    }
}
