/*
 * Compiles the pattern on every call and returns the requested group of the first match. find
 * turns no match into "", while getVideoId returns null.
 */
package lib.video.downloader.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The regex helper: a first match in a text, a link in a text, and a video link's id. */
public final class RegexUtil {
    private static final String DAILYMOTION = "^https?:\\/\\/(?:www\\.)?(?:dai\\.ly\\/|dailymotion\\.com\\/(?:.+?video=|(?:video|hub)\\/))([a-z0-9]+)$";
    private static final String LINK = "https?://\\S+";

    /** The first match of regex in text, or "" when there is none. */
    public static String find(String regex, String text) {
        String match = group(regex, text, 0);
        return match == null ? "" : match;
    }

    /** Whether the text holds a web link. */
    public static boolean isValidUrl(String text) {
        return !find(LINK, text).isEmpty();
    }

    /** The first web link in the text. */
    public static String extractUrl(String text) {
        return find(LINK, text);
    }

    /** A Dailymotion link's video id (short, page or player link), or null. */
    public static String getVideoId(String url) {
        return group(DAILYMOTION, url, 1);
    }

    private static String group(String regex, String text, int group) {
        // Pattern.compile throws PatternSyntaxException on a bad regex, and a null text throws
        // NullPointerException.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(group) : null;
    }
}
