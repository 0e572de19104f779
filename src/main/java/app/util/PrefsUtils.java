/*
 * Reads and writes boolean flags in one private SharedPreferences file named "videodownloader".
 * Both methods must use the same name to see each other's values.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsUtils {

    public static void savePreference(Context context, String key, boolean value) {
        SharedPreferences sharedPref =
                context.getSharedPreferences("videodownloader", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPref.edit();
        sharedPreferencesEditor.putBoolean(key, value);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        sharedPreferencesEditor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // Returns defaultValue when the key has never been saved.
        return context.getSharedPreferences("videodownloader", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
