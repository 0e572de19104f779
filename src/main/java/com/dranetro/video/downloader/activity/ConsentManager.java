/*
 * Wraps the User Messaging Platform consent flow behind one process-wide instance. loadConsentForm
 * first asks for updated consent information, then loads and shows the form only if the platform
 * says one is required. Both the form result and a request failure end in the same listener
 * callback. canRequestAds reports the current consent state, and showPrivacyOptionsForm lets the
 * user revisit their choice.
 */
package com.dranetro.video.downloader.activity;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {
    private static ConsentManager instance;
    private final ConsentInformation consentInformation;

    public interface ConsentListener {
        void onConsentResult(FormError loadAndShowError);
    }

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Lazily creates the single instance from the first caller's context, and later calls ignore
     * their argument.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    private static void onConsentFormDismissed(ConsentListener consentListener, FormError formError) {
        consentListener.onConsentResult(formError);
    }

    private static void showConsentFormIfRequired(Activity activity, ConsentListener consentListener) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                formError -> onConsentFormDismissed(consentListener, formError));
    }

    private static void forwardRequestError(ConsentListener consentListener, FormError loadError) {
        consentListener.onConsentResult(loadError);
    }

    /** Called to load and show the consent form. */
    public void loadConsentForm(Activity activity, ConsentListener consentListener) {
        // Declares the user as not under the age of consent for this request.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        // The success callback runs the conditional form, and the failure callback forwards the
        // load error, so the listener hears from both outcomes.
        consentInformation.requestConsentInfoUpdate(activity,
                params,
                () -> showConsentFormIfRequired(activity, consentListener),
                loadError -> forwardRequestError(consentListener, loadError));
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
}
