package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen content callback, under the names the code
 * calls: a() dismissed, d() shown.
 */
public abstract class FullScreenContentCallback {
    public void a() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void d() {
    }
}
