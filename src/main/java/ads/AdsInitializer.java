/*
 * Guards MobileAds.initialize with a static flag, so repeated calls from different screens start
 * the SDK only the first time in the process.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** Starts the ads SDK once per process. */
public final class AdsInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        if (!initialized) {
            MobileAds.initialize(context);
            initialized = true;
        }
    }
}
