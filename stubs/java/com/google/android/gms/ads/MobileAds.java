/*
 * initialize does nothing and takes no completion listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK's entry point (not served here). It reaches no server. */
public class MobileAds {
    public static void initialize(Context context) {
    }
}
