/*
 * Int constants giving the code its layout resource ids; none is computed, each is read straight
 * from the generated R class.
 */
package res;

import com.dranetro.video.downloader.R;

/** The app's layouts under the names the code uses. */
public final class LayoutRes {
    /**
     * The three camelCase names map to activity_drawer, activity_dashboard and activity_download;
     * the remaining constants carry the layout's own name.
     */
    public static final int activityBaseDrawer = R.layout.activity_drawer;
    public static final int activityDashboard = R.layout.activity_dashboard;
    public static final int activityDownload = R.layout.activity_download;
    public static final int activity_instagram_downloader = R.layout.activity_instagram_downloader;
    public static final int activity_service_video_downloader = R.layout.activity_service_video_downloader;
    public static final int dialog_format_picker = R.layout.dialog_format_picker;
    public static final int activity_launch_policy = R.layout.activity_launch_policy;
    public static final int activity_privacy_policy = R.layout.activity_privacy_policy;
    public static final int activity_permission_policy = R.layout.activity_permission_policy;
}
