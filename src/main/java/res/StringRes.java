/*
 * Int constants giving the code its string resource ids.
 */
package res;

import com.dranetro.video.downloader.R;

/** The app's string resources under the names the code uses. */
public final class StringRes {
    /**
     * appName and app_name are the same string.
     */
    public static final int appName = R.string.app_name;
    public static final int app_name = R.string.app_name;
    /**
     * Holds the resource id of the app-open ad unit string, not the unit text itself.
     */
    public static final int appOpenAdUnitId = R.string.admob_app_open_ads;
    public static final int dialog_title = R.string.dialog_title;
    public static final int help_message = R.string.help_message;
    public static final int howToInstagram = R.string.how_to_instagram;
    public static final int howToTwitter = R.string.how_to_twitter;
    /**
     * no_internet_message points at internet_problem.
     */
    public static final int no_internet_message = R.string.internet_problem;
    public static final int notificationTitle = R.string.notification_title;
    public static final int select_format_message = R.string.select_format_message;
}
