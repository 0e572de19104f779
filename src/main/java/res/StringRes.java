package res;

import com.dranetro.video.downloader.R;

/** The app's string resources under the names the code uses. */
public final class StringRes {
    public static final int appOpenAdUnitId = R.string.admob_app_open_ads;
}
