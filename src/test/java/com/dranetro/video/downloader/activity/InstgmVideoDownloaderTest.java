/*
 * Tests InstgmVideoDownloaderActivity, which takes a post, reel or tv link from the clipboard,
 * looks it up, shows a result card and queues the media when the card is tapped. The first test
 * reaches the screen from the dashboard's first tile for a video post and then an image post, and
 * compares each downloaded file with its test resource. Other tests push a reply with no post into
 * requestCallback, check which links are taken and the offline toast, and show that a failed
 * lookup leaves no card while the help, share and back buttons still work. The static sharedResult
 * and loadingDialog outlive each screen, so the tests read them after the screen acts.
 */
package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranetro.video.downloader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.downloader.DownloadQueue;
import app.util.ClipboardUtils;
import host.Host;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class InstgmVideoDownloaderTest {
    @Rule
    public Host.Sites sites = new Host.Sites();

    /**
     * Sets the clipboard and builds the screen with no starting intent.
     */
    private static InstgmVideoDownloaderActivity open(String clipboard) {
        ClipboardUtils.setSharedLink(clipboard);
        return Robolectric.buildActivity(InstgmVideoDownloaderActivity.class).setup().get();
    }

    /**
     * A taken link is shown with the field disabled, while an empty field stays enabled for
     * typing, so emptiness and enabled state must match.
     */
    private static void assertShows(InstgmVideoDownloaderActivity screen, String field) {
        EditText input = screen.findViewById(R.id.url_input);
        assertEquals(field, input.getText().toString());
        assertEquals(field.isEmpty(), input.isEnabled());
    }

    @Test
    public void aVideoPostAndAnImagePostFromTheTileBecomeFiles() throws Exception {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Writes the same flag that PermissionPolicyActivity stores once media access is granted.
        home.getSharedPreferences("permissionpolicy_selected", 0).edit().putBoolean("permissionpolicy_selected", true).commit();
        for (String post : new String[]{"clip", "photo"}) {
            String link = "https://www.instagram.com/p/" + post + "/";
            ClipboardUtils.setSharedLink(link);
            // Runs posted work so the new clipboard link is in place before the tile is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            ((RecyclerView) home.findViewById(R.id.home_recycler_view)).getChildAt(0).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            InstgmVideoDownloaderActivity screen = Robolectric.buildActivity(InstgmVideoDownloaderActivity.class, opened).setup().get();
            assertShows(screen, link);
            Host.runUntil(() -> screen.findViewById(R.id.result_card).getVisibility() == View.VISIBLE && !screen.progressDialog.isShowing());
            // The clip post shows its thumbnail, and the photo post leaves it INVISIBLE.
            assertEquals(post.equals("clip") ? View.VISIBLE : View.INVISIBLE, screen.findViewById(R.id.thumbnail).getVisibility());

            int before = DownloadQueue.getInstance().reload();
            screen.findViewById(R.id.result_card).performClick();
            Host.runUntil(() -> DownloadQueue.getInstance().reload() == before + 1);
            String file = DownloadQueue.getInstance().getTask(before).getFilePath();
            // For example, "clip" maps to clip.mp4 and "photo" to photo.jpg, the resources the
            // site answers with.
            String media = post + (post.equals("clip") ? ".mp4" : ".jpg");
            assertArrayEquals(Files.readAllBytes(new File(getClass().getResource("/media/" + media).toURI()).toPath()), Files.readAllBytes(new File(file).toPath()));
            Intent downloads = shadowOf(screen).getNextStartedActivity();
            assertEquals(DownloadActivity.class.getName(), downloads.getComponent().getClassName());
            // The downloads screen is opened with isDownloading set to true.
            assertTrue(downloads.getBooleanExtra("isDownloading", false));
        }
    }

    @Test
    public void anAnswerThatIsNoPostLeavesNothingToDownload() {
        InstgmVideoDownloaderActivity screen = open("");
        // Feeds an empty JSON object to the callback as if the site had answered; neither tap then
        // finds anything loaded.
        screen.requestCallback.onNext(ResponseBody.create(null, "{}"));
        screen.findViewById(R.id.result_card).performClick();
        screen.findViewById(R.id.download_fab).performClick();
        assertFalse(InstgmVideoDownloaderActivity.sharedResult.loaded);
    }

    @Test
    public void postReelAndTvLinksAreTakenOtherTextIsNot() {
        assertShows(open("https://www.instagram.com/reel/nope/"), "https://www.instagram.com/reel/nope/");
        assertShows(open("https://www.instagram.com/tv/nope/"), "https://www.instagram.com/tv/nope/");
        assertShows(open("https://example.com/p/nope/"), "");
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Please copy url from INSTAGRAM application", toast.getText().toString());
        // A throwaway screen is opened only to reach the ConnectivityManager and clear the active
        // network; the next screen still shows the link but toasts about the connection.
        shadowOf((ConnectivityManager) open("").getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertShows(open("https://www.instagram.com/p/nope/"), "https://www.instagram.com/p/nope/");
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLookupClosesTheDialogAndShowsNoCardAndTheToolbarStillWorks() throws Exception {
        InstgmVideoDownloaderActivity screen = open("https://www.instagram.com/p/unknown/");
        Host.runUntil(() -> !screen.progressDialog.isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.result_card).getVisibility());
        // Holds when no result is stored at all, or when the stored one does not come from this
        // lookup.
        assertFalse(InstgmVideoDownloaderActivity.sharedResult != null && InstgmVideoDownloaderActivity.sharedResult.rawJson.contains("unknown"));
        screen.findViewById(R.id.help_text).performClick();
        assertEquals(screen.getString(R.string.help_message), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        screen.findViewById(R.id.share_button).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Waits for the static loading dialog to close before the back tap finishes the screen.
        Host.runUntil(() -> !InstgmVideoDownloaderActivity.loadingDialog.isShowing());
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
