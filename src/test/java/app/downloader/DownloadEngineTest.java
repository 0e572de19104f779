/*
 * Runs downloads end to end with the Host.Sites rule in place. Items enter through
 * DownloadHelper.startDownload, DownloadManager holds the running tasks and DownloadQueue the
 * finished items. Broadcasts and the download_task table are read back to check each stage. The
 * stores are shared singletons, so tests that leave tasks or rows behind remove them.
 */
package app.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.widget.CheckBox;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dranetro.video.downloader.app.BroadcastActions;
import com.dranetro.video.downloader.app.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import database.DownloadRepository;
import host.Host;
import model.ShareHelper;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    @Rule
    public Host.Sites sites = new Host.Sites();

    /**
     * Only downloadUrl is set, so getUrl returns it and no format list is involved.
     */
    private static ShareHelper item(String url) {
        ShareHelper item = new ShareHelper();
        item.setDownloadUrl(url);
        return item;
    }

    private static byte[] media(String name) throws Exception {
        return Files.readAllBytes(new File(DownloadEngineTest.class.getResource("/media/" + name).toURI()).toPath());
    }

    /**
     * Lists the actions of intents broadcast through the application. A download_status intent
     * carrying the message extra gets a colon and that extra's value appended to its entry.
     */
    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(MyApplication.getInstance()).getBroadcastIntents()) {
            actions.add(intent.getAction() + (intent.hasExtra(DownloadBroadcaster.messageAction) && intent.getAction().equals("download_status")
                    ? ":" + intent.getStringExtra(DownloadBroadcaster.messageAction) : ""));
        }
        return actions;
    }

    @Test
    public void twoLinksBecomeFilesInTheFinishedStore() throws Exception {
        List<String> shared = new ArrayList<>();
        // Records the url extra of each local SHARE_FILE broadcast; only the share-flagged image
        // should produce one.
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shared.add(intent.getStringExtra("url"));
            }
        }, new IntentFilter(BroadcastActions.SHARE_FILE));
        // The finished store may already hold items, so the indexes used later are offsets from
        // this count.
        int before = DownloadQueue.getInstance().reload();
        DownloadHelper.startDownload(item("http://video.example.com/v/clip.mp4"));
        ShareHelper toShare = item("http://images.example.com/p/photo.jpg");
        toShare.setShare(true);
        DownloadHelper.startDownload(toShare);
        // This is read right after both starts: the video task sits second from the end because
        // tasks are appended in start order.
        int videoTask = DownloadManager.getInstance().getTaskAt(DownloadManager.getInstance().getTaskCount() - 2).getTaskId();
        // Waits for both finished items and the share broadcast; the two downloads may finish in
        // either order.
        Host.runUntil(() -> DownloadQueue.getInstance().reload() == before + 2 && !shared.isEmpty());

        ShareHelper first = DownloadQueue.getInstance().getTask(before);
        // The items are told apart by media type, 0 for video and 1 for image, rather than by
        // position.
        ShareHelper video = first.getMediaType() == 0 ? first : DownloadQueue.getInstance().getTask(before + 1);
        ShareHelper image = first.getMediaType() == 1 ? first : DownloadQueue.getInstance().getTask(before + 1);
        assertArrayEquals(media("clip.mp4"), Files.readAllBytes(new File(video.getFilePath()).toPath()));
        assertArrayEquals(media("photo.jpg"), Files.readAllBytes(new File(image.getFilePath()).toPath()));
        // A finished task is gone from the running tasks.
        assertEquals(null, DownloadManager.getInstance().findTaskById(videoTask));
        // The shared url extra is the image file's name, not its path or link.
        assertEquals(Arrays.asList(new File(image.getFilePath()).getName()), shared);
        List<String> actions = broadcasts();
        assertTrue(actions.toString(), actions.contains(DownloadBroadcaster.startedAction));
        assertTrue(actions.contains("download_status:" + DownloadBroadcaster.startedAction));
        assertTrue(actions.contains(DownloadBroadcaster.messageAction));
        assertTrue(actions.contains(DownloadBroadcaster.completedAction));
        assertTrue(actions.contains("download_status:" + DownloadBroadcaster.completedAction));
    }

    @Test
    public void theSameLinkTwiceIsRefused() throws Exception {
        // The query part keeps this link distinct from the one the first test downloads.
        DownloadHelper.startDownload(item("http://video.example.com/v/clip.mp4?again"));
        int running = DownloadManager.getInstance().getTaskCount();
        DownloadHelper.startDownload(item("http://video.example.com/v/clip.mp4?again"));
        assertEquals("Already task is added", ShadowToast.getTextOfLatestToast());
        assertEquals(running, DownloadManager.getInstance().getTaskCount());
        // Waits for the first copy to finish and leave, so no task outlives the test.
        Host.runUntil(() -> DownloadManager.getInstance().getTaskCount() == running - 1);
    }

    @Test
    public void aMissingFileStoresTheErrorAndKeepsTheTask() throws Exception {
        DownloadHelper.startDownload(item("http://video.example.com/v/missing.mp4"));
        int id = DownloadManager.getInstance().getTaskAt(DownloadManager.getInstance().getTaskCount() - 1).getTaskId();
        // Polls until the stored status is -1; storedStatus gives 0 while no row exists.
        Host.runUntil(() -> storedStatus(id) == -1);
        assertEquals(id, DownloadManager.getInstance().findTaskById(id).getTaskId());
        // The failed task stays registered, so its row and its task are removed by hand.
        DownloadManager.getInstance().deleteRecord(id);
        DownloadManager.getInstance().removeTask(id);
    }

    private static int storedStatus(int id) {
        // try-with-resources closes the cursor first and then the store.
        try (DownloadRepository store = new DownloadRepository();
             Cursor c = store.getReadableDatabase().rawQuery("SELECT status FROM download_task WHERE id = ?", new String[]{String.valueOf(id)})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    @Test
    public void theCompletedStatusTakesTheDownloadNotificationDown() {
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        DownloadNotification notification = new DownloadNotification(8, "Downloading", "clip.mp4");
        // Notification id 8 is shown with 3 and then with -3; the second call removes it from the
        // notification manager.
        notification.show(false, 3, false);
        assertNotNull(shadowOf(manager).getNotification(8));
        notification.show(false, -3, false);
        assertNull(shadowOf(manager).getNotification(8));
    }

    @Test
    public void aLinkHoldingJpgGivesAnImageFileAndAnyOtherAVideoFile() {
        // The .jpg check matches anywhere in the link, so a query after it still gives .jpg. A
        // link without it gives .mp4, and an empty link gives null.
        assertTrue(DownloadManager.getInstance().buildFilePath("http://a.example.com/p/a.jpg?x=1").endsWith(".jpg"));
        assertTrue(DownloadManager.getInstance().buildFilePath("http://a.example.com/watch?v=1").endsWith(".mp4"));
        assertEquals(null, DownloadManager.getInstance().buildFilePath(""));
    }

    @Test
    public void removeCompletedRemovesOnlyTheCheckedItems() {
        DownloadQueue queue = DownloadQueue.getInstance();
        int before = queue.reload();
        queue.addTask(item("http://a.example.com/keep.mp4"));
        queue.addTask(item("http://a.example.com/drop.mp4"));
        assertEquals(before + 2, queue.reload());
        CheckBox box = new CheckBox(MyApplication.getInstance());
        box.setChecked(true);
        // Checks index before+1, the second item added, by reading the state of a checked
        // CheckBox.
        queue.setTaskChecked(before + 1, box);
        queue.removeCompleted();
        // removeCompleted updates both the in-memory count and the stored rows.
        assertEquals(before + 1, queue.getCount());
        assertEquals(before + 1, queue.reload());
        assertEquals("http://a.example.com/keep.mp4", queue.getTask(before).getUrl());
        // Removes the kept item too, leaving the store as the test found it.
        queue.setTaskChecked(before, box);
        queue.removeCompleted();
    }
}
