/*
 * Static helpers for an Android app: formatting byte counts and dp sizes, opening a store listing,
 * checking connectivity, and sorting a pasted URL by platform. Each isXxxUrl check first requires
 * URLUtil.isValidUrl and then runs one or more regexes through matches. matches uses find, so a
 * pattern can hit anywhere in the URL unless it is anchored. getPlatformType calls these checks in
 * a fixed order and returns the code of the first one that passes, so that order settles URLs that
 * several checks accept.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;

import com.dranetro.video.downloader.app.MyApplication;

import java.util.regex.Pattern;

public abstract class CommonUtils {

    /**
     * Picks the largest binary unit the value reaches, divides by that power of 1024 and prints
     * three decimals. For example, 1536 is below 1048576, so 1536/1024.0 gives "1.500KB". Negative
     * input returns a fixed message string instead of a size. String.format uses the default
     * locale, so the decimal separator can differ between devices.
     */
    public static String formatFileSize(long j) {
        if (j < 0) {
            return "shouldn't be less than zero!";
        }
        if (j < 1024) {
            return String.format("%.3fB", (double) j);
        } else if (j < 1048576) {
            return String.format("%.3fKB", j / 1024.0d);
        } else if (j < 1073741824) {
            return String.format("%.3fMB", j / 1048576.0d);
        } else {
            return String.format("%.3fGB", j / 1.073741824E9d);
        }
    }

    /**
     * Uses the system display density and truncates toward zero, so at density 2.75 an input of 10
     * dp gives 27 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    // Returns the fifth '/'-separated part of the URL.
    public static String getIdFromUrl(String url) {
        return url.split("/")[4];
    }

    public static void openInPlayStore(Context context, String packName) {
        // Tries the market: scheme first and falls back to the https store page only when no
        // activity handles it. An ActivityNotFoundException from the fallback call is not caught.
        try {
            context.startActivity(
                    new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + packName)));
        } catch (ActivityNotFoundException unused) {
            context.startActivity(
                    new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packName)));
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo =
                ((ConnectivityManager)
                                MyApplication.getOrCreateInstance()
                                        .getSystemService("connectivity"))
                        .getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isDailymotionUrl(String url) {
        return URLUtil.isValidUrl(url) && matches("^https?:\\/\\/(?:www\\.)?(?:dai\\.ly\\/|dailymotion\\.com\\/(?:.+?video=|(?:video|hub)\\/))([a-z0-9]+)$", url);
    }

    public static boolean isWebsiteUrl(String url) {
        return URLUtil.isValidUrl(url) && matches("http(?:s?):\\/\\/(?:www\\.|web\\.|m\\.)?ic_dashboard04\\.com\\/", url);
    }

    public static boolean isInstagramTvUrl(String url) {
        return URLUtil.isValidUrl(url) && matches("(https|http)\\:\\/\\/w*\\.?instagram\\.com\\/tv\\/(.*)", url);
    }

    public static boolean isInstagramUrl(String url) {
        return URLUtil.isValidUrl(url) && (url.startsWith("https://www.instagram.com/p/") || matches("(https|http)\\:\\/\\/w*\\.?instagram\\.com\\/tv\\/(.*)", url) || url.startsWith("https://www.instagram.com/reel/") || matches("(https|http)\\:\\/\\/w*\\.?instagram\\.com\\/tv\\/(.*)", url) || url.startsWith("https://www.instagram.com/tv/") || matches("(https|http)\\:\\/\\/w*\\.?instagram\\.com\\/tv\\/(.*)", url));
    }

    public static boolean isKwaiUrl(String url) {
        return URLUtil.isValidUrl(url) && matches("(https|http)\\:\\/\\/kw\\.ai\\/(.*)", url);
    }

    public static boolean isTikTokUrl(String url) {
        return URLUtil.isValidUrl(url) && matches("(http|https)\\:\\/\\/\\w+\\.tiktok\\.com\\/\\w*\\/", url);
    }

    public static boolean isTwitterUrl(String url) {
        return URLUtil.isValidUrl(url) && matches("^^https?:\\/\\/twitter\\.com\\/(?:#!\\/)?(\\w+)\\/status(?:es)?\\/(\\d+)(?:\\/.*)?(\\?\\w+=\\d+)?$", url);
    }

    // Maps a URL to its platform code, or -1 if no platform matches.
    public static int getPlatformType(String url) {
        // The TV check runs first because isInstagramUrl also accepts tv URLs and would otherwise
        // return 1 for them.
        if (isInstagramTvUrl(url)) {
            return 4;
        }
        if (isVmateUrl(url)) {
            return 8;
        }
        if (isInstagramUrl(url)) {
            return 1;
        }
        if (isWebsiteUrl(url)) {
            return 0;
        }
        if (isKwaiUrl(url)) {
            return 9;
        }
        if (isVimeoUrl(url)) {
            return 7;
        }
        if (isDailymotionUrl(url)) {
            return 10;
        }
        if (isTwitterUrl(url)) {
            return 2;
        }
        if (isTikTokUrl(url)) {
            return 6;
        }
        return -1;
    }

    public static boolean matches(String regex, String input) {
        // Compiles the pattern again on every call.
        return Pattern.compile(regex).matcher(input).find();
    }

    public static boolean isVimeoUrl(String url) {
        return URLUtil.isValidUrl(url) && matches("^https?:\\/\\/(?:www\\.|player\\.)?vimeo.com\\/(?:channels\\/(?:\\w+\\/)?|groups\\/([^\\/]*)\\/videos\\/|album\\/(\\d+)\\/video\\/|video\\/|)(\\d+)(?:$|\\/|\\?)(?:[?]?.*)$", url);
    }

    public static boolean isVmateUrl(String url) {
        // Accepts either a share host containing vmate.in with an id= parameter, or any path on
        // s.vmate.com.
        return URLUtil.isValidUrl(url) && (matches("(https|http)\\:\\/\\/share(.*)\\.vmate\\.in(.*)id\\=", url) || matches("(https|http)\\:\\/\\/s\\.vmate\\.com\\/(.*)", url));
    }
}
