/*
 * Holds the screen through a WeakReference, so a tracked Activity can still be garbage collected
 * after it is destroyed. Each call replaces the previous reference.
 */
package app.lifecycle.tracker;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the screen last resumed: screens report it from onResume (one thing under two names; the
 * IGTV screen calls it ResumeHelper.onActivityResumed).
 */
public final class ActivityTracker {
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    public static void onResume(Activity activity) {
        resumed = new WeakReference<>(activity);
    }
}
