package x7;

import android.app.Activity;

/**
 * Stand-in for the User Messaging Platform's consent information (not served here). No consent
 * server is reached: every update succeeds and consent is not required, so ads may be requested
 * once an update has run.
 */
public class c_2 {
    private boolean updated;

    /** Update succeeded. */
    public interface b_2 {
        void a();
    }

    /** Update failed. */
    public interface a_2 {
        void a(e_2 requestError);
    }

    public boolean a() {
        return updated;
    }

    public void b(Activity activity, d_2 params, b_2 onSuccess, a_2 onFailure) {
        updated = true;
        onSuccess.a();
    }
}
