/*
 * Tests how FacbokDownlaoderActivity handles navigations in its web view. An address on
 * video.fbcdn.net with a src parameter is taken over: it queues a download, and the finished file
 * is offered in a share chooser. Other addresses are left to the page. launch() starts the screen
 * through its own static launcher with a link on the clipboard, and download() waits for the queue
 * to grow and collects the activities the screen starts. The first test also checks a second share
 * after resume, a content Uri when the SDK level is forced to 24, and that a share broadcast after
 * destroy starts nothing.
 */
package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dranetro.video.downloader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.dranetro.video.downloader.app.BroadcastActions;

import app.downloader.DownloadManager;
import app.downloader.DownloadQueue;
import app.util.ClipboardUtils;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class FacbokDownlaoderTest {
    /**
     * JUnit builds a fresh Host.Sites for each test and runs it around that test's body.
     */
    @Rule
    public Host.Sites sites = new Host.Sites();

    /**
     * Starts the screen from a plain host activity through FacbokDownlaoderActivity.launch, then
     * builds it from the intent that call started, so whatever extras launch puts in reach
     * onCreate.
     */
    private static ActivityController<FacbokDownlaoderActivity> launch(String clipboard) {
        ClipboardUtils.setSharedLink(clipboard);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FacbokDownlaoderActivity.launch(home, true);
        return Robolectric.buildActivity(FacbokDownlaoderActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Lets the page navigate to a video; returns the finished file, and adds the share sheets opened to choosers. */
    private static File download(FacbokDownlaoderActivity screen, String name, List<Intent> choosers) throws Exception {
        // Calls the web view client directly, as the WebView would for a navigation, so no page
        // load is needed.
        WebView web = screen.findViewById(R.id.webview);
        int before = DownloadQueue.getInstance().reload();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://video.fbcdn.net/v.mp4?src=http%3A%2F%2Fvideo.fbcdn.net%2Fv%2F" + name + "&source=2"));
        // Polls until the queue has grown by one, so the new entry sits at index before.
        Host.runUntil(() -> DownloadQueue.getInstance().reload() == before + 1);
        // A one-element array lets the lambda set the flag, since a lambda may only capture
        // effectively final locals.
        boolean[] downloads = {false};
        Runnable opened = () -> {
            // Drains every started intent: one with no component is a share chooser and is
            // collected, and one with a component must be DownloadActivity.
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) {
                    choosers.add(next);
                } else {
                    assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
                    downloads[0] = true;
                }
            }
        };
        // Keeps draining until both the downloads screen and at least one chooser have been seen.
        Host.runUntil(() -> {
            opened.run();
            return downloads[0] && !choosers.isEmpty();
        });
        // Idles and drains once more so a chooser posted late is still collected, which lets
        // callers assert an exact count.
        shadowOf(Looper.getMainLooper()).idle();
        opened.run();
        // Index before is the entry this call added, so its path is the file just downloaded.
        return new File(DownloadQueue.getInstance().getTask(before).getFilePath());
    }

    @Test
    public void aVideoNavigationBecomesASharedFile() throws Exception {
        ActivityController<FacbokDownlaoderActivity> controller = launch("http://m.facebook.com/watch/?v=1");
        FacbokDownlaoderActivity screen = controller.get();
        // Granted before the first download so the video is queued rather than a permission being
        // asked for.
        shadowOf(screen.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        WebView web = screen.findViewById(R.id.webview);
        // The clipboard link goes straight into the web view, and the search field is disabled
        // while it shows.
        assertEquals("http://m.facebook.com/watch/?v=1", shadowOf(web).getLastLoadedUrl());
        assertFalse(screen.findViewById(R.id.edtSearch).isEnabled());

        List<Intent> choosers = new ArrayList<>();
        File file = download(screen, "clip.mp4", choosers);
        assertArrayEquals(Files.readAllBytes(new File(getClass().getResource("/media/clip.mp4").toURI()).toPath()), Files.readAllBytes(file.toPath()));
        assertEquals(1, choosers.size());
        // The chooser wraps the real share intent under EXTRA_INTENT; its EXTRA_STREAM Uri ends
        // with the downloaded file's name.
        Intent share = choosers.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(file.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // Back from the downloads screen, a second video opens one share sheet, and none after the screen is gone.
        controller.pause().resume();
        // Cleared so the count covers only the second download.
        choosers.clear();
        download(screen, "3333.mp4", choosers);
        assertEquals(1, choosers.size());
        // Android 7.0 (API 24) gets the file through the provider too.
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to N only for the synchronous send and restores the saved value in
        // finally, so later tests see the real level even if the send throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        try {
            // sendBroadcastSync delivers to the receiver before it returns, so the chooser it
            // starts can be read on the next line.
            LocalBroadcastManager.getInstance(screen).sendBroadcastSync(new Intent(BroadcastActions.SHARE_FILE).putExtra("url", file.getName()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent sheet = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) sheet.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        controller.pause().stop().destroy();
        // Once the screen is destroyed, the same broadcast starts nothing.
        LocalBroadcastManager.getInstance(screen).sendBroadcastSync(new Intent(BroadcastActions.SHARE_FILE).putExtra("url", file.getName()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aNavigationWithoutAVideoIsLeftToThePage() {
        // With no link on the clipboard, the field stays empty and the web view loads the
        // string_url resource.
        FacbokDownlaoderActivity screen = launch("no link here").get();
        assertEquals("", ((EditText) screen.findViewById(R.id.edtSearch)).getText().toString());
        assertEquals(screen.getString(R.string.string_url), shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        WebView web = screen.findViewById(R.id.webview);
        // Compared at the end to show that none of the navigations below queued a task.
        int running = DownloadManager.getInstance().getTaskCount();
        // A false return leaves this address for the WebView to load.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.facebook.com/story/2"));
        // A video address without its src parameter queues nothing, and no toast tells of one.
        int toasts = ShadowToast.shownToastCount();
        // The video address is still taken over (true) even though it has no src to download.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://video.fbcdn.net/v.mp4"));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Without the storage permission a video is asked for, not queued.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://video.fbcdn.net/v.mp4?src=http%3A%2F%2Fvideo.fbcdn.net%2Fv%2Fclip.mp4&source=2"));
        // The menu key works on a layout without a toolbar.
        screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Neither the src-less address, the permission-less video nor the menu key added a task.
        assertEquals(running, DownloadManager.getInstance().getTaskCount());
    }
}
