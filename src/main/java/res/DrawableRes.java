/*
 * Int constants that give the code its drawable resource ids.
 */
package res;

import com.dranetro.video.downloader.R;

/** The app's drawables under the names the code uses. */
public final class DrawableRes {
    /**
     * icBack and ic_back, like icShare and ic_share, are two names for one drawable, so changing
     * only one mapping splits them.
     */
    public static final int icBack = R.drawable.ic_back;
    public static final int ic_back = R.drawable.ic_back;
    public static final int icMenu = R.drawable.ic_toolbar_menu;
    public static final int icShare = R.drawable.ic_share;
    public static final int ic_share = R.drawable.ic_share;
    public static final int icPrivacy = R.drawable.ic_privacy;
    public static final int ic_info = R.drawable.ic_info;
    public static final int icDelete = R.drawable.ic_delete;
    public static final int icDeleteDone = R.drawable.ic_delete_done;
    public static final int icInstagram = R.drawable.ic_instagram;
    public static final int icTwitter = R.drawable.ic_twitter;
    /**
     * The notification icon is the toolbar download drawable, so editing that drawable changes
     * both places.
     */
    public static final int notificationIcon = R.drawable.ic_toolbar_download;
    public static final int placeholder_image = R.drawable.placeholder_image;
}
