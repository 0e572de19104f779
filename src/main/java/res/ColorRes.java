/*
 * Exposes the primary colour resource id as a constant.
 */
package res;

import com.dranetro.video.downloader.R;

/** The app's colours under the names the code uses. */
public final class ColorRes {
    public static final int primary = R.color.primary;
}
