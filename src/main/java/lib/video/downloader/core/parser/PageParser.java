/*
 * Fetches a page with Jsoup and fills a new ShareHelper from its Open Graph meta tags, then
 * returns it wrapped in a ParsedPage. The requested URL becomes the item's source URL.
 */
package lib.video.downloader.core.parser;

import java.io.IOException;

import model.ShareHelper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads a video site's page: the video's address, title and picture from its Open Graph tags
 * (og:video, og:title, og:image). Every site's page (tag 4, 6, 8, 9, 10) carries them.
 */
public class PageParser {

    /** Fetches url (through the http proxy when one is set); a page without a video throws. */
    public ParsedPage parse(String url, int timeout, boolean followRedirects, int tag) throws IOException {
        // Jsoup's get throws IOException on network errors and HttpStatusException on error
        // statuses, so only a fetched page reaches the tag lookups. The timeout is in
        // milliseconds.
        Document page = Jsoup.connect(url).timeout(timeout).followRedirects(followRedirects).get();
        ShareHelper video = new ShareHelper();
        video.setDownloadUrl(meta(page, "og:video"));
        // Only the video address is required. A missing title or image leaves that field null.
        if (video.getDownloadUrl() == null) {
            throw new IOException("No video on " + url);
        }
        video.setTitle(meta(page, "og:title"));
        video.setThumbnailUrl(meta(page, "og:image"));
        video.setSourceUrl(url);
        return new ParsedPage(video);
    }

    private static String meta(Document page, String property) {
        // The property name is placed unquoted in the selector, and selectFirst returns the first
        // matching meta tag in document order.
        Element tag = page.selectFirst("meta[property=" + property + "]");
        return tag == null ? null : tag.attr("content");
    }
}
