package x7;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the User Messaging Platform's entry point (not served here). There is one consent
 * information per process; no form is ever required, so the dismiss listener is called at once
 * with no error.
 */
public final class f_2 {
    private static final c_2 consentInformation = new c_2();

    public static c_2 a(Context context) {
        return consentInformation;
    }

    public static void b(Activity activity, b_2.a_2 onDismissed) {
        onDismissed.a(null);
    }

    public static void c(Activity activity, b_2.a_2 onDismissed) {
        onDismissed.a(null);
    }
}
