/*
 * Uses commit, which runs asynchronously and throws IllegalStateException when called after the
 * host's state has been saved.
 */
package helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentUtils {

    /** Puts the fragment in the container in place of whatever it held. */
    public static void replace(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commit();
    }
}
