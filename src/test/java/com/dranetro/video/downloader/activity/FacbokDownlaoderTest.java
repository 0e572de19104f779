package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.dranetro.video.downloader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.downloader.DownloadManager;
import app.downloader.DownloadQueue;
import app.util.ClipboardUtils;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class FacbokDownlaoderTest {
    @Rule
    public Host.Sites sites = new Host.Sites();

    private static FacbokDownlaoderActivity launch(String clipboard) {
        ClipboardUtils.setSharedLink(clipboard);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FacbokDownlaoderActivity.launch(home, true);
        return Robolectric.buildActivity(FacbokDownlaoderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aVideoNavigationBecomesASharedFile() throws Exception {
        FacbokDownlaoderActivity screen = launch("http://m.facebook.com/watch/?v=1");
        shadowOf(screen.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        WebView web = screen.findViewById(R.id.webview);
        assertEquals("http://m.facebook.com/watch/?v=1", shadowOf(web).getLastLoadedUrl());
        assertFalse(screen.findViewById(R.id.edtSearch).isEnabled());

        int before = DownloadQueue.getInstance().reload();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://video.fbcdn.net/v.mp4?src=http%3A%2F%2Fvideo.fbcdn.net%2Fv%2Fclip.mp4&source=2"));
        Host.runUntil(() -> DownloadQueue.getInstance().reload() == before + 1);
        File file = new File(DownloadQueue.getInstance().getTask(before).getFilePath());
        assertArrayEquals(Files.readAllBytes(new File(getClass().getResource("/media/clip.mp4").toURI()).toPath()), Files.readAllBytes(file.toPath()));
        List<Intent> opened = new ArrayList<>();
        Host.runUntil(() -> {
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                opened.add(next);
            }
            return opened.size() == 2;
        });
        Intent chooser = opened.get(0).getComponent() == null ? opened.get(0) : opened.get(1);
        Intent downloads = opened.get(0).getComponent() == null ? opened.get(1) : opened.get(0);
        assertEquals(DownloadActivity.class.getName(), downloads.getComponent().getClassName());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(file.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void aNavigationWithoutAVideoIsLeftToThePage() {
        FacbokDownlaoderActivity screen = launch("no link here");
        assertEquals("", ((EditText) screen.findViewById(R.id.edtSearch)).getText().toString());
        assertEquals(screen.getString(R.string.string_url), shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        WebView web = screen.findViewById(R.id.webview);
        int running = DownloadManager.getInstance().getTaskCount();
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.facebook.com/story/2"));
        assertEquals(running, DownloadManager.getInstance().getTaskCount());
    }
}
