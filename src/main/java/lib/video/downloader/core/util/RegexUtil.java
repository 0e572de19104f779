package lib.video.downloader.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The regex helper: a first match in a text, and a video link's id. */
public final class RegexUtil {
    private static final String DAILYMOTION = "^https?:\\/\\/(?:www\\.)?(?:dai\\.ly\\/|dailymotion\\.com\\/(?:.+?video=|(?:video|hub)\\/))([a-z0-9]+)$";

    /** The first match of regex in text, or null. */
    public static String find(String regex, String text) {
        return group(regex, text, 0);
    }

    /** A Dailymotion link's video id (short, page or player link), or null. */
    public static String getVideoId(String url) {
        return group(DAILYMOTION, url, 1);
    }

    private static String group(String regex, String text, int group) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(group) : null;
    }
}
