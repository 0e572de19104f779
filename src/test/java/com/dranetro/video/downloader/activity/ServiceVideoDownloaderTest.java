/*
 * Drives the service downloader screen end to end under Robolectric. A link is put on the
 * clipboard and the activity is built with an integer "tag" extra that picks the service. The test
 * then waits for the result card and taps through to a finished download. A download is checked
 * two ways: the shared DownloadQueue grows by one, and the new task's file matches a file under
 * the test resources' media folder byte for byte. Other tests call the activity's parsing and
 * matching methods, or its fetch callback, directly, with no page fetch.
 */
package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranetro.video.downloader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.downloader.DownloadQueue;
import app.util.ClipboardUtils;
import host.Host;
import model.ShareHelper;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ServiceVideoDownloaderTest {
    @Rule
    public Host.Sites sites = new Host.Sites();

    /**
     * Runs everything queued on the paused main looper, so posted work such as list binding and
     * dialog layout is done before the next view lookup.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the message through the latest toast's own view, via its standard android message
     * TextView.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The link goes on the clipboard before the activity is built because setup is where the
     * screen reads it. The wait ends only when the card is visible and the progress dialog has
     * closed, so the returned screen has its header and title filled.
     */
    private static ServiceVideoDownloaderActivity search(String link, int tag) throws Exception {
        ClipboardUtils.setSharedLink(link);
        ServiceVideoDownloaderActivity screen = Robolectric.buildActivity(ServiceVideoDownloaderActivity.class, new Intent().putExtra("tag", tag)).setup().get();
        Host.runUntil(() -> screen.findViewById(R.id.result_card).getVisibility() == View.VISIBLE && !screen.progressDialog.isShowing());
        return screen;
    }

    /**
     * Counts tasks before the click and waits until the count is one higher, so the new task sits
     * at index before: with 3 tasks beforehand it is task 3. Its file must equal the named
     * resource in test media.
     */
    private void assertDownloaded(String media, Runnable download) throws Exception {
        int before = DownloadQueue.getInstance().reload();
        download.run();
        Host.runUntil(() -> DownloadQueue.getInstance().reload() == before + 1);
        assertArrayEquals(Files.readAllBytes(new File(getClass().getResource("/media/" + media).toURI()).toPath()),
                Files.readAllBytes(new File(DownloadQueue.getInstance().getTask(before).getFilePath()).toPath()));
    }

    @Test
    public void aTweetFromTheTwitterTileAndAVimeoLinkBecomeFiles() throws Exception {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Writes true under the same name for both the preferences file and the key before a tile
        // is clicked; idling then lays the tile list out so getChildAt finds the rows.
        home.getSharedPreferences("permissionpolicy_selected", 0).edit().putBoolean("permissionpolicy_selected", true).commit();
        idle();
        ((RecyclerView) home.findViewById(R.id.home_recycler_view)).getChildAt(1).performClick();
        // The link is set after the tile click but before the started intent is built into an
        // activity, since the activity reads the clipboard during setup; the second tile gives the
        // Twitter service.
        ClipboardUtils.setSharedLink("https://twitter.com/someone/status/1111");
        ServiceVideoDownloaderActivity twitter = Robolectric.buildActivity(ServiceVideoDownloaderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Host.runUntil(() -> twitter.findViewById(R.id.result_card).getVisibility() == View.VISIBLE && !twitter.progressDialog.isShowing());
        assertEquals("TWITTER", ((TextView) twitter.findViewById(R.id.header_text)).getText().toString());
        assertEquals("Tweet 1111", ((TextView) twitter.findViewById(R.id.title_text)).getText().toString());

        // Tapping the card opens a format dialog; after idling, its list is bound, and a download
        // with nothing chosen only toasts the select-format message.
        twitter.findViewById(R.id.result_card).performClick();
        AlertDialog formats = ShadowAlertDialog.getLatestAlertDialog();
        idle();
        formats.findViewById(R.id.download_button).performClick();
        assertEquals(twitter.getString(R.string.select_format_message), toast());
        ((RecyclerView) formats.findViewById(R.id.format_list)).getChildAt(1).performClick();
        // Choosing the second row gives the 360 file; the dialog then closes and the download list
        // screen is started.
        assertDownloaded("1111_360.mp4", () -> formats.findViewById(R.id.download_button).performClick());
        assertFalse(formats.isShowing());
        assertEquals(DownloadActivity.class.getName(), shadowOf(twitter).getNextStartedActivity().getComponent().getClassName());

        // Tag 7 picks Vimeo, whose card downloads from the floating button with no format choice.
        ServiceVideoDownloaderActivity vimeo = search("https://vimeo.com/3333", 7);
        assertEquals("VIMEO", ((TextView) vimeo.findViewById(R.id.header_text)).getText().toString());
        assertEquals("Vimeo 3333", ((TextView) vimeo.findViewById(R.id.title_text)).getText().toString());
        assertDownloaded("3333.mp4", () -> vimeo.findViewById(R.id.download_fab).performClick());
    }

    @Test
    public void aTweetWithoutMediaShowsNoButtonAndAVideoWithoutPosterDownloadsOnATap() throws Exception {
        // An empty clipboard keeps the screen from fetching on its own, so the callback call below
        // is the only input.
        ClipboardUtils.setSharedLink("");
        ServiceVideoDownloaderActivity twitter = Robolectric.buildActivity(ServiceVideoDownloaderActivity.class, new Intent().putExtra("tag", 2)).setup().get();
        // A tweet body with no media makes the screen toast and keep the download button
        // invisible.
        twitter.fetchCallback.onNext(ResponseBody.create(null, "{\"id_str\":\"5555\"}"));
        assertEquals("Url does not exist", toast());
        assertEquals(View.INVISIBLE, twitter.findViewById(R.id.download_fab).getVisibility());

        ServiceVideoDownloaderActivity vimeo = Robolectric.buildActivity(ServiceVideoDownloaderActivity.class, new Intent().putExtra("tag", 7)).setup().get();
        // This Vimeo body has one 720p file and no poster, and a tap on the card alone downloads
        // it.
        vimeo.fetchCallback.onNext(ResponseBody.create(null, "{\"video\":{\"id\":\"3333\",\"title\":\"Vimeo 3333\"},"
                + "\"alternates\":{\"video\":{\"720p\":{\"glob\":{\"url\":\"http://vod.vimeocdn.com/3333.mp4\"}}}}}"));
        assertDownloaded("3333.mp4", () -> vimeo.findViewById(R.id.result_card).performClick());
    }

    @Test
    public void parseTwitterJsonReadsAVideosVariantsAndAPhoto() throws Exception {
        ServiceVideoDownloaderActivity screen = Robolectric.buildActivity(ServiceVideoDownloaderActivity.class, new Intent().putExtra("tag", 2)).setup().get();
        // Two variants make a multi-format result with no single url. A variant with width and
        // height gets quality "1280X720"; one without them still keeps its url as the second
        // format.
        ShareHelper video = screen.parseTwitterJson("{\"extended_entities\":{\"description\":\"two\",\"media\":[{\"type\":\"video\",\"video_info\":{\"variants\":["
                + "{\"url\":\"http://v.example.com/a.mp4\",\"width\":1280,\"height\":720},{\"url\":\"http://v.example.com/b.mp4\"}]}}]}}");
        assertTrue(video.hasMultipleFormats);
        assertEquals("http://v.example.com/b.mp4", video.formats.get(1).url);
        assertEquals("1280X720", video.formats.get(0).quality);
        assertEquals(null, video.getUrl());
        // A photo gives a single format whose url is media_url_https; a body without
        // extended_entities gives null.
        ShareHelper photo = screen.parseTwitterJson("{\"extended_entities\":{\"media\":[{\"type\":\"photo\",\"media_url_https\":\"http://p.example.com/a.jpg\","
                + "\"video_info\":{\"variants\":[{\"url\":\"http://p.example.com/a.jpg\"}]}}]}}");
        assertFalse(photo.hasMultipleFormats);
        assertEquals("http://p.example.com/a.jpg", photo.getUrl());
        assertEquals(null, screen.parseTwitterJson("{\"id_str\":\"1\"}"));
    }

    @Test
    public void extractRegexGroupGivesTheThirdGroupOrNothing() {
        // Group 3 is the run of digits after the optional channel, group or album path. For
        // "channels/staff/3333" the optional part takes "channels/staff/" and group 3 is "3333".
        // "about" has no digits there, so nothing matches and the result is "", as it is for null.
        String vimeo = "^https?:\\/\\/(?:www\\.|player\\.)?vimeo.com\\/(?:channels\\/(?:\\w+\\/)?|groups\\/([^\\/]*)\\/videos\\/|album\\/(\\d+)\\/video\\/|video\\/|)(\\d+)(?:$|\\/|\\?)(?:[?]?.*)$";
        assertEquals("3333", ServiceVideoDownloaderActivity.extractRegexGroup(vimeo, "https://vimeo.com/channels/staff/3333"));
        assertEquals("", ServiceVideoDownloaderActivity.extractRegexGroup(vimeo, "https://vimeo.com/about"));
        assertEquals("", ServiceVideoDownloaderActivity.extractRegexGroup(vimeo, null));
    }

    @Test
    public void anEmptyFieldToastsAndAStoredLinkShowsItsCardAtOnce() throws Exception {
        ServiceVideoDownloaderActivity screen = Robolectric.buildActivity(ServiceVideoDownloaderActivity.class, new Intent().putExtra("tag", 2)).setup().get();
        // With an empty url field, a search only toasts the request to copy a link from the
        // service's app.
        screen.startSearch();
        assertEquals("Please copy url from TWITTER application", toast());

        // A finished task whose page url equals the typed link is found in the queue, so the
        // search fills the card from it without showing the progress dialog.
        ShareHelper stored = DownloadActivityTest.finished("clip.mp4", 0);
        stored.setPageUrl("https://twitter.com/someone/status/4444");
        stored.setThumbnailUrl("http://pbs.twimg.com/media/4444.jpg");
        stored.setTitle("Stored tweet");
        DownloadQueue.getInstance().addTask(stored);
        ((TextView) screen.findViewById(R.id.url_input)).setText("https://twitter.com/someone/status/4444");
        screen.startSearch();
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("Stored tweet", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        // Removed so the shared queue is back as it was for later tests.
        DownloadQueue.getInstance().removeTask(stored.getId());
    }
}
