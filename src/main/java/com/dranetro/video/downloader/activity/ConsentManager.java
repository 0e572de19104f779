package com.dranetro.video.downloader.activity;

import android.app.Activity;
import android.content.Context;

import x7.d_2;
import x7.e_2;
import x7.f_2;

/**
 * Single shared instance per process; every caller gets the same consentInformation.
 */
public final class ConsentManager {
    private static ConsentManager instance;
    private final x7.c_2 consentInformation;

    public interface ConsentListener {
        void onConsentResult(e_2 loadAndShowError);
    }

    private ConsentManager(Context context) {
        consentInformation = f_2.a(context);
    }

    /**
     * Not synchronized. The first caller's context builds the instance, and contexts passed later
     * are ignored.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    private static void onConsentFormDismissed(ConsentListener consentListener, e_2 formError) {
        consentListener.onConsentResult(formError);
    }

    private static void showConsentFormIfRequired(Activity activity, ConsentListener consentListener) {
        f_2.b(
                activity,
                formError -> onConsentFormDismissed(consentListener, formError));
    }

    private static void forwardRequestError(ConsentListener consentListener, e_2 loadError) {
        consentListener.onConsentResult(loadError);
    }

    /** Called to load and show the consent form. */
    public void loadConsentForm(Activity activity, ConsentListener consentListener) {
        // Parameters are built fresh on each call.
        d_2 params = new d_2.a_2()
                .b(false)
                .a();
        // Each path ends in the listener. Success goes through the form step first; failure
        // forwards the load error directly.
        consentInformation.b(activity,
                params,
                () -> showConsentFormIfRequired(activity, consentListener),
                loadError -> forwardRequestError(consentListener, loadError));
    }

    public void showPrivacyOptionsForm(Activity activity, x7.b_2.a_2 onConsentFormDismissedListener) {
        f_2.c(activity, onConsentFormDismissedListener);
    }

    /**
     * Reads consentInformation each time; nothing is cached here.
     */
    public boolean canRequestAds() {
        return consentInformation.a();
    }
}
