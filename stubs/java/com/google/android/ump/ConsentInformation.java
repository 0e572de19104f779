/*
 * Nothing persists: canRequestAds is false until an update runs in this process. Success is called
 * synchronously, and the failure listener is never called.
 */
package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for the User Messaging Platform's consent information (not served here). No consent
 * server is reached: every update succeeds and consent is not required, so ads may be requested
 * once an update has run.
 */
public class ConsentInformation {
    private boolean updated;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError requestError);
    }

    public boolean canRequestAds() {
        return updated;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        updated = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
