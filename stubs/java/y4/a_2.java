package y4;

import android.app.Activity;
import android.content.Context;

import w4.f_2;
import w4.k_2;
import w4.l_2;

/**
 * Stand-in for the Google Mobile Ads SDK's app open ad (not served here). No ad server is reached:
 * every load answers through the failure callback with "no fill", so no ad is ever shown.
 */
public class a_2 {
    private k_2 callback;

    /** Load callback: b() loaded, a() failed. */
    public abstract static class a_3 {
        public void b(a_2 ad) {
        }

        public void a(l_2 loadAdError) {
        }
    }

    public static void c(Context context, String adUnitId, f_2 request, a_3 loadCallback) {
        loadCallback.a(new l_2());
    }

    public void d(k_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        if (callback != null) {
            callback.e();
        }
    }
}
