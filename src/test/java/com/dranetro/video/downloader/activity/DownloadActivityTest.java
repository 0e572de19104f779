/*
 * Drives DownloadActivity under Robolectric against the DownloadQueue and DownloadManager
 * singletons, which keep their contents between tests, so every count is measured from a `before`
 * value taken from reload(). The first test seeds two finished files and one running task. It then
 * goes through the finished tab (tick, delete, open), the running tab (a broadcast progress event
 * redraws a row) and teardown while a dialog is open. The second test shows a download
 * notification and checks the activity stack its content intent rebuilds. The main looper is idled
 * after actions whose effects are posted rather than run at once.
 */
package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dranetro.video.downloader.R;
import com.dranetro.video.downloader.app.MyApplication;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import app.downloader.DownloadBroadcaster;
import app.downloader.DownloadEvent;
import app.downloader.DownloadManager;
import app.downloader.DownloadNotification;
import app.downloader.DownloadQueue;
import app.downloader.DownloadTask;
import app.downloader.StorageUtils;
import host.Host;
import model.ShareHelper;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * Creates the app directory first so the copy has a target, then copies the named resource
     * from /media into it, replacing any copy left by an earlier run. Returns a ShareHelper with a
     * fake download URL, the copy's path and the given media type, ready for the caller to add to
     * the queue.
     */
    static ShareHelper finished(String media, int type) throws Exception {
        StorageUtils.createAppDirectory();
        File file = new File(StorageUtils.getStorageFolder(), media);
        Files.copy(new File(DownloadActivityTest.class.getResource("/media/" + media).toURI()).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ShareHelper item = new ShareHelper();
        item.setDownloadUrl("http://example.com/" + media);
        item.setFilePath(file.getPath());
        item.setMediaType(type);
        return item;
    }

    /**
     * Runs everything posted to the paused main looper, so adapter refreshes and click handlers
     * have finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedAndRunningDownloadsAreListedTickedDeletedAndOpened() throws Exception {
        Host.startProviders();
        // reload() returns the number of stored entries; the test compares against it rather than
        // zero because earlier tests may have left entries behind.
        int before = DownloadQueue.getInstance().reload();
        DownloadQueue.getInstance().addTask(finished("clip.mp4", 0));
        DownloadQueue.getInstance().addTask(finished("photo.jpg", 1));
        ShareHelper runningItem = new ShareHelper();
        runningItem.setDownloadUrl("http://example.com/running.mp4");
        DownloadTask running = DownloadManager.getInstance().createTask(runningItem);

        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class).setup();
        DownloadActivity screen = controller.get();
        idle();
        RecyclerView finishedList = screen.findViewById(R.id.rvDownload);
        assertEquals(before + 2, finishedList.getAdapter().getItemCount());
        // Rows follow queue order, so row before + 1 is photo.jpg, the last one added; ticking it
        // marks it for the delete button, and clip.mp4 stays at row before.
        finishedList.getChildAt(before + 1).findViewById(R.id.chkVideo).performClick();
        ImageView delete = screen.findViewById(R.id.info_button);
        delete.performClick();
        idle();
        // After the delete, the button's icon is ic_delete_done, and both the stored queue and the
        // adapter have dropped from before + 2 to before + 1.
        assertEquals(R.drawable.ic_delete_done, shadowOf(delete.getDrawable()).getCreatedFromResId());
        assertEquals(before + 1, DownloadQueue.getInstance().reload());
        assertEquals(before + 1, finishedList.getAdapter().getItemCount());

        // Row before is clip.mp4, added with media type 0; tapping it starts VideoActivity with
        // that item in the "media_data" extra.
        finishedList.getChildAt(before).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, ((ShareHelper) viewer.getSerializableExtra("media_data")).getMediaType());

        ((TabLayout) screen.findViewById(R.id.tlUserProfileTabs)).getTabAt(1).select();
        idle();
        // Looked up again after the tab switch so the assertions read whichever list the running
        // tab now shows.
        RecyclerView runningList = screen.findViewById(R.id.rvDownload);
        assertEquals(DownloadManager.getInstance().getTaskCount(), runningList.getAdapter().getItemCount());
        // Worked example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25 on the progress bar, and
        // the text reads "10KB/s", then 512 bytes as "512.000B", then 2048 bytes as 2.0 KB,
        // "2.000KB".
        DownloadEvent event = new DownloadEvent();
        event.setTaskId(running.getTaskId());
        event.setStatus(3);
        event.setProgress(512);
        event.setTotal(2048);
        event.setSpeed(10);
        screen.sendBroadcast(new Intent(DownloadBroadcaster.messageAction).putExtra(DownloadBroadcaster.messageAction, event));
        idle();
        // The task created by this test was added last, so its row is at getTaskCount() - 1.
        android.view.View row = runningList.getChildAt(DownloadManager.getInstance().getTaskCount() - 1);
        assertEquals(25, ((NumberProgressBar) row.findViewById(R.id.progressBar)).getProgress());
        assertEquals(String.format("10KB/s  %.3fB  Total:%.3fKB", 512.0, 2.0), ((TextView) row.findViewById(R.id.tvProgress)).getText().toString());
        // Drops both the stored record and the live task so the shared manager does not carry them
        // into other tests.
        DownloadManager.getInstance().deleteRecord(running.getTaskId());
        DownloadManager.getInstance().removeTask(running.getTaskId());

        // Closed within the finished tab's second of waiting: its dialog closes with the screen.
        ((TabLayout) screen.findViewById(R.id.tlUserProfileTabs)).getTabAt(0).select();
        // Checked as showing first, so the false after destroy() can only come from the teardown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDownloadNotificationOpensTheDownloadsOverTheDashboard() {
        // Shows notification id 7, then reads its content intent back through the shadow
        // NotificationManager by the same id.
        new DownloadNotification(7, "Downloading", "clip.mp4").show(false, 3, false);
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The list is built only when exactly two intents were saved; with any other number it is
        // null and the next assertion throws. As with PendingIntent.getActivities, the last intent
        // is the one shown and the first sits beneath it, so backing out of the downloads screen
        // lands on the dashboard.
        List<Intent> opens = shadowOf(shadowOf(manager).getNotification(7).contentIntent).getSavedIntents().length == 2
                ? Arrays.asList(shadowOf(shadowOf(manager).getNotification(7).contentIntent).getSavedIntents()) : null;
        assertEquals(DashboardActivity.class.getName(), opens.get(0).getComponent().getClassName());
        assertEquals(DownloadActivity.class.getName(), opens.get(1).getComponent().getClassName());
    }
}
