/*
 * Sends error-level messages to Logcat under one fixed tag.
 */
package app.util;

import android.util.Log;

public abstract class DebugLog {
    public static void logError(String message) {
        Log.e("mmm", message);
    }
}
