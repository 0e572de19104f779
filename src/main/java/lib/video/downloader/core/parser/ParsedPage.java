/*
 * A read-only view over the ShareHelper that PageParser builds. Its constructor is
 * package-private, so only code in this package creates one. Each getter reads through to the held
 * item, so later changes to that item show here.
 */
package lib.video.downloader.core.parser;

import model.ShareHelper;

/** A page's video; the source URL is the link that was parsed. */
public class ParsedPage {
    public final ShareHelper videoInfo;

    ParsedPage(ShareHelper videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getDownloadUrl() {
        return videoInfo.getDownloadUrl();
    }

    public String getTitle() {
        return videoInfo.getTitle();
    }

    public String getThumbnailUrl() {
        return videoInfo.getThumbnailUrl();
    }

    public String getSourceUrl() {
        return videoInfo.getSourceUrl();
    }
}
