/*
 * Checks CommonUtils.getPlatformType against sample links: each supported site's link shape gives
 * its number, and anything else gives -1.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void getPlatformTypeMapsEachSitesLink() {
        // Post and reel links both give 1 while a tv link gives 4, so the path after the host
        // matters, not just the host.
        assertEquals(1, CommonUtils.getPlatformType("https://www.instagram.com/p/CxYz123/"));
        assertEquals(1, CommonUtils.getPlatformType("https://www.instagram.com/reel/CxYz123/"));
        assertEquals(4, CommonUtils.getPlatformType("https://www.instagram.com/tv/CxYz123/"));
        assertEquals(2, CommonUtils.getPlatformType("https://twitter.com/someone/status/1234567890"));
        // Shortened share links on their own hosts are recognised too.
        assertEquals(6, CommonUtils.getPlatformType("https://vm.tiktok.com/ZMabc123/"));
        assertEquals(7, CommonUtils.getPlatformType("https://vimeo.com/76979871"));
        assertEquals(8, CommonUtils.getPlatformType("https://s.vmate.com/abc"));
        assertEquals(9, CommonUtils.getPlatformType("https://kw.ai/p/abc"));
        assertEquals(10, CommonUtils.getPlatformType("https://www.dailymotion.com/video/x7tgad0"));
    }

    @Test
    public void getPlatformTypeRejectsOtherLinksAndPlainText() {
        // Instagram and Twitter links without a post or status path give -1, as do plain text and
        // the empty string.
        assertEquals(-1, CommonUtils.getPlatformType("https://example.com/video/1"));
        assertEquals(-1, CommonUtils.getPlatformType("https://www.instagram.com/someone/"));
        assertEquals(-1, CommonUtils.getPlatformType("https://twitter.com/someone"));
        assertEquals(-1, CommonUtils.getPlatformType("look at this video"));
        assertEquals(-1, CommonUtils.getPlatformType(""));
    }
}
