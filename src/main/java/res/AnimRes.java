/*
 * Constant aliases for the two animation resource ids the code uses.
 */
package res;

import com.dranetro.video.downloader.R;

/** The app's animations under the names the code uses. */
public final class AnimRes {
    public static final int rotate = R.anim.rotate;
    public static final int fab_appear = R.anim.fab_appear;
}
