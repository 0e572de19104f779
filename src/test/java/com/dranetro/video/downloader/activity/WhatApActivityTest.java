/*
 * Tests the status screen over a folder in external storage. Helpers copy test media into it with
 * chosen modification times, then open the screen and read its list rows. The list is ordered
 * newest first, video rows show a play mark, and a tap saves a status into the shared download
 * queue and opens the download list. The screen's other buttons launch a saver app, WhatsApp's
 * store page, help dialogs, a refresh and going back.
 */
package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranetro.video.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.downloader.DownloadQueue;
import host.Host;
import model.ShareHelper;

@RunWith(RobolectricTestRunner.class)
public class WhatApActivityTest {
    /**
     * Package name of an app that the card button launches when it is installed with a launcher
     * activity.
     */
    private static final String SAVER = "com.statusdownloader.statusrepost.statussaver.video.status";

    static File folder() {
        // The folder is the external storage root joined with the path held in
        // strWhatsappMediaPath.
        return new File(Environment.getExternalStorageDirectory() + RuntimeEnvironment.getApplication().getString(R.string.strWhatsappMediaPath));
    }

    /** A status file named name, with the content of a test media file, modified at time. */
    static File put(String name, String media, long time) throws Exception {
        Host.startProviders();
        folder().mkdirs();
        File file = new File(folder(), name);
        Files.copy(new File(WhatApActivityTest.class.getResource("/media/" + media).toURI()).toPath(), file.toPath());
        file.setLastModified(time);
        return file;
    }

    static WhatApActivity open(Intent intent) {
        WhatApActivity screen = Robolectric.buildActivity(WhatApActivity.class, intent).setup().get();
        // Idling binds the list, so rows exist before mark reads them.
        idle();
        return screen;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int mark(WhatApActivity screen, int row) {
        // The play mark's visibility in a row: VISIBLE for a video, GONE for a picture.
        return ((RecyclerView) screen.findViewById(R.id.rvWhatsAppStatus)).getChildAt(row).findViewById(R.id.ivPlay).getVisibility();
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Gives the class name of an explicit intent, or the data string of one without a
        // component, such as a store link, or null when nothing was started.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    @Test
    public void statusesAreListedNewestFirstAndATapSavesOneIntoTheDownloads() throws Exception {
        // Times 3000000, 2000000 and 1000000 order the list clip.mp4, photo.jpg, clip.jpg, so row
        // 0 is the video with the mark and row 1 is the picture without it.
        put("photo.jpg", "photo.jpg", 2000000);
        put("clip.jpg", "clip.jpg", 1000000);
        File video = put("clip.mp4", "clip.mp4", 3000000);
        Activity host = Robolectric.buildActivity(Activity.class).get();
        // startWithTag only starts the screen from host; the intent it started is built into the
        // screen, and tag 1 gives the WhatsApp label.
        WhatApActivity.startWithTag(host, 1);
        WhatApActivity screen = open(shadowOf(host).getNextStartedActivity());
        assertEquals("OPEN WHATSAPP", ((TextView) screen.findViewById(R.id.tvOpenApp)).getText().toString());
        RecyclerView strip = screen.findViewById(R.id.rvWhatsAppStatus);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, mark(screen, 0));
        assertEquals(View.GONE, mark(screen, 1));

        int before = DownloadQueue.getInstance().reload();
        // The tap adds a task for the file right away, before the download list opens. The task
        // has media type 0 and the file's own path as its thumbnail.
        strip.getChildAt(0).performClick();
        Intent downloads = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), downloads.getComponent().getClassName());
        ShareHelper saved = DownloadQueue.getInstance().findTask(video.getPath());
        assertEquals(0, saved.getMediaType());
        assertEquals(video.getPath(), saved.getThumbnailUrl());
        // Once the download list has run, the queue counts one more, and the new task at index
        // before points at the status file itself.
        Robolectric.buildActivity(DownloadActivity.class, downloads).setup();
        idle();
        assertEquals(before + 1, DownloadQueue.getInstance().getCount());
        assertEquals(video.getPath(), DownloadQueue.getInstance().getTask(before).getFilePath());
        // Removed and reloaded so the queue count is back for the checks below.
        DownloadQueue.getInstance().removeTask(saved.getId());
        DownloadQueue.getInstance().reload();

        PackageInfo saver = new PackageInfo();
        saver.packageName = SAVER;
        shadowOf(screen.getPackageManager()).installPackage(saver);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = SAVER;
        main.activityInfo.name = SAVER + ".Main";
        // Resolving a launcher activity for the saver package makes the card start its Main.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(SAVER), main);
        idle();
        screen.findViewById(R.id.cardView).performClick();
        assertEquals(SAVER + ".Main", next(screen));

        idle();
        screen.findViewById(R.id.tvOpenApp).performClick();
        AlertDialog launch = ShadowAlertDialog.getLatestAlertDialog();
        // Checking item 0 and confirming opens WhatsApp's store page. The next tap goes there
        // directly and shows no further dialog, as the unchanged count of shown dialogs proves.
        shadowOf(launch).clickOnItem(0);
        launch.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.whatsapp", next(screen));
        int shown = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.tvOpenApp).performClick();
        assertEquals("market://details?id=com.whatsapp", next(screen));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Both help views show whatsapp_help, and each dialog is dismissed before the next tap.
        for (int help : new int[]{R.id.imageView_delete, R.id.textViewUse}) {
            idle();
            screen.findViewById(help).performClick();
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(screen.getString(R.string.whatsapp_help), message.getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
        }

        idle();
        screen.findViewById(R.id.imageView_refresh).performClick();
        // loadingDialog is static and read through the class; refresh shows it and opens the
        // download list.
        assertTrue(WhatApActivity.loadingDialog.isShowing());
        assertEquals(DownloadActivity.class.getName(), next(screen));
        idle();
        screen.findViewById(R.id.imageView_Menu).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pictureNamesAreImagesOtherNamesVideosAndAMissingFolderListsNothing() throws Exception {
        // .png and .jpeg count as pictures and .txt as a video. Times 3, 2 and 1 million order
        // them a, b, c, so only row 2 has the play mark.
        put("a.png", "photo.jpg", 3000000);
        put("b.jpeg", "photo.jpg", 2000000);
        put("c.txt", "photo.jpg", 1000000);
        WhatApActivity screen = open(null);
        assertEquals(View.GONE, mark(screen, 0));
        assertEquals(View.GONE, mark(screen, 1));
        assertEquals(View.VISIBLE, mark(screen, 2));

        // With the folder gone, a new screen lists nothing rather than failing.
        for (File file : folder().listFiles()) {
            file.delete();
        }
        folder().delete();
        RecyclerView strip = open(null).findViewById(R.id.rvWhatsAppStatus);
        assertEquals(0, strip.getAdapter().getItemCount());
    }
}
