/*
 * Maps a screen's numeric tag to a string-array resource and unpacks its seven entries into named
 * public fields. Any tag without a case, such as 0 or 3, yields null, so callers must check the
 * result before reading its fields.
 */
package app.platform;

import android.content.Context;

import com.dranetro.video.downloader.R;

/**
 * A source site's texts, by the tag the screens are started with: 2 Twitter, 4 IGTV, 6 TikTok,
 * 7 Vimeo, 8 Vmate, 9 Kwai, 10 Dailymotion.
 */
public class PlatformInfo {
    public final String title;
    public final String openAppText;
    public final String dialogTitle;
    public final String notice;
    public final String packageName;
    public final String emptyUrlMessage;
    public final String helpMessage;

    /**
     * The array order is fixed, from index 0 for the title to index 6 for the help message. An
     * array with fewer than seven entries throws ArrayIndexOutOfBoundsException here.
     */
    private PlatformInfo(String[] texts) {
        title = texts[0];
        openAppText = texts[1];
        dialogTitle = texts[2];
        notice = texts[3];
        packageName = texts[4];
        emptyUrlMessage = texts[5];
        helpMessage = texts[6];
    }

    /** The site's texts, or null for a tag of no site. */
    public static PlatformInfo fromTag(Context context, int tag) {
        int texts;
        switch (tag) {
            case 2:
                texts = R.array.platform_twitter;
                break;
            case 4:
                texts = R.array.platform_igtv;
                break;
            case 6:
                texts = R.array.platform_tiktok;
                break;
            case 7:
                texts = R.array.platform_vimeo;
                break;
            case 8:
                texts = R.array.platform_vmate;
                break;
            case 9:
                texts = R.array.platform_kwai;
                break;
            case 10:
                texts = R.array.platform_dailymotion;
                break;
            default:
                return null;
        }
        // getStringArray reads the resource for the context's current configuration, so the texts
        // follow its locale. For example, tag 7 selects platform_vimeo, and its entries fill
        // title, openAppText and the other fields in order.
        return new PlatformInfo(context.getResources().getStringArray(texts));
    }
}
