/*
 * Runs the share-link downloader screen against local sites. A link put on the clipboard is
 * cleaned into the url field for the service chosen by the "tag" extra, the page is fetched, and
 * the card and floating button are filled before a tap downloads. setUp and tearDown start and
 * stop the providers, the site server and the download service, and grant storage access so
 * downloads start at once. Single tests revoke that access or go offline to reach the other
 * branches.
 */
package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dranetro.video.downloader.R;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.downloader.DownloadManager;
import app.downloader.DownloadQueue;
import app.util.ClipboardUtils;
import host.Host;
import model.ShareHelper;
import remote.SitesServer;

@RunWith(RobolectricTestRunner.class)
public class VideoShareLinkDownloaderActivityTest {
    /**
     * Started fresh in setUp for each test and stopped in tearDown.
     */
    private SitesServer sites;

    @Before
    public void setUp() throws Exception {
        Host.startProviders();
        sites = Host.startSites();
        // With storage granted up front, a tap downloads directly; the storage test denies it to
        // reach the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        Host.stopDownloadService();
        sites.stop();
    }

    /**
     * Returns the controller rather than the activity so a test can drive its lifecycle later, as
     * the offline test does with pause and resume.
     */
    static ActivityController<VideoShareLinkDownloaderActivity> open(int tag, String clip) {
        ClipboardUtils.setSharedLink(clip);
        return Robolectric.buildActivity(VideoShareLinkDownloaderActivity.class, new Intent().putExtra("tag", tag)).setup();
    }

    /** Waits for the card of the page's clip, downloads it by a tap on the view, returns the file. */
    static byte[] download(VideoShareLinkDownloaderActivity a, View tap) throws Exception {
        // The fab's tag is set once the page's clip is known, and the thumbnail is a
        // PicassoDrawable only after the picture has loaded, so the wait covers both the fetch and
        // the image.
        Host.runUntil(() -> a.fab.getTag() != null && a.ivThumbnail.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        assertEquals("clip", a.tvTitle.getText().toString());
        // The new task lands at index before, so it is read there once the count has grown by one.
        int before = DownloadQueue.getInstance().reload();
        tap.performClick();
        Host.runUntil(() -> DownloadQueue.getInstance().reload() == before + 1);
        // The service is stopped once the task is counted. The file is read last, through the path
        // kept in done, after the task has left the queue.
        Host.stopDownloadService();
        assertEquals(".activity.DownloadActivity", DashboardActivityTest.next(a));
        ShareHelper done = DownloadQueue.getInstance().getTask(before);
        DownloadQueue.getInstance().removeTask(done.getId());
        return Files.readAllBytes(new File(done.getFilePath()).toPath());
    }

    @Test
    public void tikTokAndDailymotionLinksBecomeFinishedFiles() throws Exception {
        byte[] clip = Files.readAllBytes(new File(getClass().getResource("/media/clip.mp4").toURI()).toPath());
        VideoShareLinkDownloaderActivity tikTok = open(6, "http://vm.tiktok.com/clip/?lang=en shared by TikTok").get();
        assertEquals("TIKTOK", tikTok.textViewTitle.getText().toString());
        assertEquals("http://vm.tiktok.com/clip/", tikTok.edtUrl.getText().toString());
        assertArrayEquals(clip, download(tikTok, tikTok.fab));

        // Tag 10 is Dailymotion: the short dai.ly link becomes the full video url, and a tap on
        // the card container downloads just as the button does.
        VideoShareLinkDownloaderActivity daily = open(10, "http://dai.ly/clip").get();
        assertEquals("http://www.dailymotion.com/video/clip", daily.edtUrl.getText().toString());
        assertArrayEquals(clip, download(daily, daily.ivCardContainer));
    }

    @Test
    public void aNewVideoWithoutAPictureTakesTheCardAndDownloadsOnceStorageIsGranted() throws Exception {
        VideoShareLinkDownloaderActivity a = open(6, "http://vm.tiktok.com/clip/").get();
        // Waits for the first clip, so the refill below starts from a filled screen.
        Host.runUntil(() -> a.fab.getTag() != null);
        ClipboardUtils.setSharedLink("http://vm.tiktok.com/1111/");
        // Refilling from the clipboard fetches the new link. A video without a picture still
        // replaces the card, titled by its id "1111".
        a.fillUrlFromClipboard(true);
        Host.runUntil(() -> !a.progressDialog.isShowing());
        assertEquals("1111", a.tvTitle.getText().toString());

        // With storage denied, the button opens Dexter's permission screen and adds no download
        // task, as the unchanged task count shows.
        shadowOf(a.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        int before = DownloadQueue.getInstance().reload();
        int tasks = DownloadManager.getInstance().getTaskCount();
        a.fab.performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(tasks, DownloadManager.getInstance().getTaskCount());
        shadowOf(a.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Granting access and then running the permission screen lets the held download go on to a
        // finished file.
        Robolectric.buildActivity(DexterActivity.class, ask).setup();
        Host.runUntil(() -> DownloadQueue.getInstance().reload() == before + 1);
        ShareHelper done = DownloadQueue.getInstance().getTask(before);
        DownloadQueue.getInstance().removeTask(done.getId());
        assertArrayEquals(Files.readAllBytes(new File(getClass().getResource("/media/1111.mp4").toURI()).toPath()),
                Files.readAllBytes(new File(done.getFilePath()).toPath()));
    }

    @Test
    public void openAppAsksUntilToldNotToThenHelpAndBack() {
        // Tag 8 with an empty clipboard is VMate with nothing to fetch, leaving only the
        // app-opening, help and back buttons.
        VideoShareLinkDownloaderActivity a = open(8, "").get();
        assertEquals("OPEN VMATE", a.tvOpenApp.getText().toString());
        a.tvOpenApp.performClick();
        AlertDialog launch = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("LAUNCH VMATE", shadowOf(launch).getTitle().toString());
        // Checking the first item and confirming sends the user to the store, since VMate is not
        // installed. The second tap shows no new dialog, since the latest one is the same object,
        // and goes to the store at once.
        shadowOf(launch).clickOnItem(0);
        launch.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's posted click handling before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.uc.vmate", shadowOf(a).getNextStartedActivity().getDataString());
        a.tvOpenApp.performClick();
        assertSame(launch, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("market://details?id=com.uc.vmate", shadowOf(a).getNextStartedActivity().getDataString());

        shadowOf(Looper.getMainLooper()).idle();
        a.imageView_delete.performClick();
        // The help dialog shows entry 6 of the VMate platform strings.
        assertEquals(a.getResources().getStringArray(R.array.platform_vmate)[6],
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        a.imageView_Menu.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPageWithoutAVideoEndsTheWaitWithoutACardOrADownload() throws Exception {
        VideoShareLinkDownloaderActivity a = open(6, "http://vm.tiktok.com/photo/").get();
        // A page with no video still closes the progress dialog and leaves the card hidden. A tap
        // on the empty button must then not throw, which is all this test checks after that.
        Host.runUntil(() -> !a.progressDialog.isShowing());
        assertEquals(View.GONE, a.ivCardContainer.getVisibility());
        a.fab.performClick();
    }

    @Test
    public void aLinkOfAnotherSiteIsNotTakenAndAnEmptyFieldAsksForALink() {
        // A Dailymotion link under the TikTok tag is not put in the field and starts no fetch.
        // Downloading with the empty field then toasts the request for a TikTok link.
        VideoShareLinkDownloaderActivity a = open(6, "http://dai.ly/clip").get();
        assertEquals("", a.edtUrl.getText().toString());
        assertFalse(a.progressDialog.isShowing());
        a.downloadFromUrl();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please copy url from TIKTOK application",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void offlineAStoredLinkShowsItsCardAndAnotherLinkAsksForTheInternet() {
        // A null active network makes the screen see itself as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A task stored under the same source url lets tag 9 show its card at setup without the
        // network. The task can be removed right after, because the card is already filled.
        ShareHelper stored = new ShareHelper();
        stored.setSourceUrl("http://kw.ai/stored");
        stored.setDownloadUrl("http://media.kw.ai/stored.mp4");
        stored.setThumbnailUrl("http://media.kw.ai/clip.jpg");
        stored.setTitle("stored");
        DownloadQueue.getInstance().addTask(stored);
        ActivityController<VideoShareLinkDownloaderActivity> screen = open(9, "http://kw.ai/stored");
        DownloadQueue.getInstance().removeTask(stored.getId());
        assertEquals("stored", screen.get().tvTitle.getText().toString());

        ClipboardUtils.setSharedLink("http://kw.ai/other");
        // After a pause and resume, the screen takes the other link, which is not stored, and
        // shows the internet problem dialog.
        screen.pause().resume();
        assertEquals(screen.get().getString(R.string.internet_problem),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
