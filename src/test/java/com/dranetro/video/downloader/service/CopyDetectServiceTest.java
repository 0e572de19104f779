/*
 * Drives CopyDetectService through Robolectric's clipboard and window-manager shadows. Copying
 * plain text or a URI clip adds no overlay. A copied Twitter or Instagram link adds one overlay
 * window whose button is animated. Dragging that window moves it; tapping the button opens
 * DashboardActivity with request 2 and removes the window, and left alone the window is gone
 * within 7 seconds. The second test checks that destroying the service removes a showing overlay
 * and that later copies add none.
 */
package com.dranetro.video.downloader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dranetro.video.downloader.R;
import com.dranetro.video.downloader.activity.DashboardActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CopyDetectServiceTest {

    /**
     * Sets a plain-text clip with a fixed label; only the text matters to the checks.
     */
    static void copy(ClipboardManager clipboard, String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("t", text));
    }

    @Test
    public void copiedLinkShowsTheShakingButtonWhichOpensTheDashboardOrLapses() throws Exception {
        CopyDetectService s = Robolectric.buildService(CopyDetectService.class).create().startCommand(0, 1).get();
        // getServiceInfo throws NameNotFoundException, failing the test, when the service is not
        // declared in the manifest.
        s.getPackageManager().getServiceInfo(new ComponentName(s, CopyDetectService.class), 0);
        ClipboardManager clipboard = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        // The shadow's getViews lists the windows added through this window manager, which is how
        // overlays are counted.
        ShadowWindowManagerImpl wm = Shadow.extract(s.getSystemService(Context.WINDOW_SERVICE));

        copy(clipboard, "look at this");
        // A URI clip carries no text, so it is expected to add no overlay, just like the plain
        // sentence before it.
        clipboard.setPrimaryClip(ClipData.newRawUri("t", Uri.parse("content://media/1")));
        assertTrue(wm.getViews().isEmpty());
        copy(clipboard, "https://twitter.com/someone/status/1234567890");
        assertEquals(1, wm.getViews().size());
        View overlay = wm.getViews().get(0);
        // A running animation on the button is taken as the shake.
        assertNotNull(overlay.findViewById(R.id.fab).getAnimation());

        View drag = overlay.findViewById(R.id.root_container);
        // Down at (4, 4), then a move to (34, 19): the finger goes 30 right and 15 down.
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 4, 4, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 34, 19, 0));
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) overlay.getLayoutParams();
        // Anchored bottom right: the offsets shrink as the finger goes right and down.
        assertEquals(70, at.x);
        // So x 70 and y 155 mean the overlay started 100 and 170 from the bottom right corner.
        assertEquals(155, at.y);

        overlay.findViewById(R.id.fab).performClick();
        // getNextStartedActivity hands over, and consumes, the intent of the next activity started
        // through the application.
        Intent next = shadowOf(s.getApplication()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(2, next.getIntExtra("request", -1));
        assertTrue(wm.getViews().isEmpty());

        copy(clipboard, "https://www.instagram.com/p/CxYz123/");
        assertEquals(1, wm.getViews().size());
        // Advances the fake main-looper clock by 7 seconds, so the overlay's own timeout must be 7
        // seconds or less.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(wm.getViews().isEmpty());
    }

    @Test
    public void aServiceStoppedWhileTheButtonShowsTakesItDownAndNoLongerWatchesCopies() {
        // Started twice, so a repeated start must still yield exactly one overlay per copy.
        ServiceController<CopyDetectService> service = Robolectric.buildService(CopyDetectService.class).create().startCommand(0, 1).startCommand(0, 2);
        ClipboardManager clipboard = (ClipboardManager) service.get().getSystemService(Context.CLIPBOARD_SERVICE);
        ShadowWindowManagerImpl wm = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        copy(clipboard, "https://twitter.com/someone/status/1234567890");
        assertEquals(1, wm.getViews().size());

        service.destroy();
        assertTrue(wm.getViews().isEmpty());
        // Runs past the overlay's timeout, so a delayed callback left over from before destroy
        // would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        copy(clipboard, "https://www.instagram.com/p/CxYz123/");
        // No overlay after destroy means the service no longer listens to the clipboard.
        assertTrue(wm.getViews().isEmpty());
    }
}
