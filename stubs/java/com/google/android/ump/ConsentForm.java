/*
 * Has no show method, unlike the SDK's form.
 */
package com.google.android.ump;

/** Stand-in for the User Messaging Platform's consent form. */
public interface ConsentForm {

    /** Called when the form is dismissed; the error is null when all went well. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
