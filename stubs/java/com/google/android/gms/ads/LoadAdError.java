/*
 * Has no response info, unlike the SDK's error.
 */
package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's load error. The stand-in only ever answers "no fill" (3). */
public class LoadAdError extends AdError {

    public LoadAdError() {
        super(3, "No fill.");
    }
}
