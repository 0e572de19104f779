/*
 * Lacks the SDK's click and impression callbacks.
 */
package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's full-screen content callback: dismissed, failed to show, shown. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
