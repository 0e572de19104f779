/*
 * This size carries no width or height, unlike the SDK's.
 */
package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's ad size. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
