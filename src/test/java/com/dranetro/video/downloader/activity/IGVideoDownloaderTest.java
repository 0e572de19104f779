/*
 * Tests IGVideoDownloaderActivity, which is started through its static launch() with a link on the
 * clipboard. A tv link is looked up and shown as a card with a play icon. A download tap without
 * storage permission only starts Dexter's permission activity. With the permission, the tap queues
 * the file as a share entry and opens the downloads screen. Other tests cover the open-app dialog
 * being skipped after its first choice, plain text on the clipboard, and a lookup answer that
 * gives nothing to download. The tests wait on visible fields such as ivCardContainer,
 * progressDialog and the static loadingDialog, because the lookup runs asynchronously.
 */
package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dranetro.video.downloader.R;
import com.karumi.dexter.DexterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.downloader.DownloadManager;
import app.downloader.DownloadQueue;
import app.util.ClipboardUtils;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class IGVideoDownloaderTest {
    @Rule
    public Host.Sites sites = new Host.Sites();

    /**
     * Starts the screen from a plain host activity through IGVideoDownloaderActivity.launch,
     * passing 4 as it stands, and builds it from the intent that call started.
     */
    private static IGVideoDownloaderActivity launch(String clipboard) {
        ClipboardUtils.setSharedLink(clipboard);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IGVideoDownloaderActivity.launch(home, 4);
        return Robolectric.buildActivity(IGVideoDownloaderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCopiedLinkFromLaunchBecomesAFile() throws Exception {
        IGVideoDownloaderActivity screen = launch("https://www.instagram.com/tv/clip/");
        EditText field = screen.findViewById(R.id.edtSearch);
        // The clipboard link is copied into the field, which is then disabled.
        assertEquals("https://www.instagram.com/tv/clip/", field.getText().toString());
        assertFalse(field.isEnabled());
        // Waits for the lookup to finish: the card is visible and the progress dialog has closed.
        Host.runUntil(() -> screen.ivCardContainer.getVisibility() == View.VISIBLE && !screen.progressDialog.isShowing());
        assertEquals(View.VISIBLE, screen.ivPlay.getVisibility());

        // Without the storage permission the tap only asks for it.
        int tasks = DownloadManager.getInstance().getTaskCount();
        screen.findViewById(R.id.fabDownload).performClick();
        assertEquals(DexterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(tasks, DownloadManager.getInstance().getTaskCount());
        // Runs what the first tap posted before granting the permission and tapping again.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        int before = DownloadQueue.getInstance().reload();
        screen.findViewById(R.id.fabDownload).performClick();
        // Waits for the new entry, which then sits at index before.
        Host.runUntil(() -> DownloadQueue.getInstance().reload() == before + 1);
        assertArrayEquals(Files.readAllBytes(new File(getClass().getResource("/media/clip.mp4").toURI()).toPath()),
                Files.readAllBytes(new File(DownloadQueue.getInstance().getTask(before).getFilePath()).toPath()));
        // The entry is flagged as a share, and DownloadActivity is started after the download.
        assertTrue(DownloadQueue.getInstance().getTask(before).isShare());
        assertEquals(DownloadActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Refresh shows the static loadingDialog and opens the downloads screen as well.
        screen.findViewById(R.id.imageView_refresh).performClick();
        assertTrue(IGVideoDownloaderActivity.loadingDialog.isShowing());
        assertEquals(DownloadActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLaunchDialogIsSkippedOnceItsBoxIsTicked() {
        // An empty clipboard leaves the screen at its open-app button.
        IGVideoDownloaderActivity screen = launch("");
        assertEquals("OPEN IG TV", ((TextView) screen.findViewById(R.id.tvOpenApp)).getText().toString());
        screen.findViewById(R.id.tvOpenApp).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idles so the dialog's list has laid out its rows before the first one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        dialog.dismiss();
        screen.findViewById(R.id.tvOpenApp).performClick();
        // The latest dialog is still the first one, so the second tap built no new dialog and went
        // straight to the store page.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("market://details?id=com.instagram.igtv", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void textThatIsNoLinkIsNotTaken() {
        // Plain words are refused: the field stays empty and enabled, a toast asks for a link, and
        // no lookup starts.
        IGVideoDownloaderActivity screen = launch("just some words");
        assertEquals("", ((EditText) screen.findViewById(R.id.edtSearch)).getText().toString());
        assertTrue(screen.findViewById(R.id.edtSearch).isEnabled());
        assertEquals("Please copy url from IG TV application",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.progressDialog.isShowing());
        // The menu key works on a layout without a toolbar.
        screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    }

    @Test
    public void anAnswerThatIsNoPostGivesNothingToDownload() throws Exception {
        IGVideoDownloaderActivity screen = launch("https://www.instagram.com/p/photo.jpg");
        Host.runUntil(() -> !screen.progressDialog.isShowing());
        shadowOf(screen.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        int before = DownloadQueue.getInstance().reload();
        screen.findViewById(R.id.fabDownload).performClick();
        // Idles so any posted enqueue would have run before the count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, DownloadQueue.getInstance().reload());
    }
}
