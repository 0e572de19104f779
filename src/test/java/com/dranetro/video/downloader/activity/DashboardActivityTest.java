/*
 * Drives DashboardActivity in Robolectric. Helpers build it with an intent and drain the looper,
 * taps reach home tiles by child index, and next pops the queued started activity. That way each
 * assertion checks the screen opened by the preceding action. Tests cover the permission gate
 * behind a stored flag, toolbar, drawer and help actions, shared links, request extras and the ad
 * counter.
 */
package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranetro.video.downloader.R;
import com.dranetro.video.downloader.service.CopyDetectService;

import app.util.ClipboardUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /** The next screen opened: its class name, or the action of an intent without one. */
    static String next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one and
        // null once the queue is empty.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName();
    }

    static DashboardActivity dashboard(Intent intent) {
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // Runs work the activity posted during startup before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The drawer's slide moves on draw, which Robolectric does not run: settle it by hand. */
    static boolean drawerShown(DashboardActivity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.drawerLayout.computeScroll();
        return a.drawerLayout.isDrawerVisible(GravityCompat.START);
    }

    /**
     * The index counts laid-out RecyclerView children, so this works only after layout and only
     * for attached tiles.
     */
    static void tap(DashboardActivity a, int tile) {
        ((RecyclerView) a.findViewById(R.id.home_recycler_view)).getChildAt(tile).performClick();
    }

    @Test
    public void homeScreenAsksPermissionsThenOpensEveryScreen() {
        DashboardActivity a = dashboard(null);
        // Creating the dashboard starts CopyDetectService.
        assertEquals(CopyDetectService.class.getName(),
                shadowOf(a.getApplication()).getNextStartedService().getComponent().getClassName());

        // Without the stored flag, the first tile asks for permissions instead of opening its
        // screen.
        tap(a, 0);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(a));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Two zeros grant both requested permissions, which stores the flag.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertTrue(a.getSharedPreferences("permissionpolicy_selected", 0).getBoolean("permissionpolicy_selected", false));

        tap(a, 0);
        assertEquals(".activity.InstgmVideoDownloaderActivity", next(a));
        tap(a, 1);
        assertEquals(".activity.ServiceVideoDownloaderActivity", next(a));
        a.findViewById(R.id.textViewDownload).performClick();
        assertEquals(".activity.DownloadActivity", next(a));

        // back_button is the toolbar's nav icon and opens the drawer.
        a.findViewById(R.id.back_button).performClick();
        assertTrue(drawerShown(a));
        a.findViewById(R.id.info_button).performClick();
        assertEquals(".activity.PrivacyPolicyActivity", next(a));
        // The share action shows the progress dialog and opens the downloads screen.
        a.findViewById(R.id.share_button).performClick();
        assertTrue(DashboardActivity.progressDialog.isShowing());
        assertEquals(".activity.DownloadActivity", next(a));

        // Home only closes the drawer.
        a.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertFalse(drawerShown(a));
        // The action bar's navigation icon opens the drawer too.
        for (int i = 0; i < a.getToolbar().getChildCount(); i++) {
            if (a.getToolbar().getChildAt(i) instanceof ImageButton) {
                a.getToolbar().getChildAt(i).performClick();
            }
        }
        assertTrue(drawerShown(a));
        a.navigationView.getMenu().performIdentifierAction(R.id.nav_downloads, 0);
        assertEquals(".activity.DownloadActivity", next(a));
        a.navigationView.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals(".activity.PrivacyPolicyActivity", next(a));
        a.navigationView.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share wraps a text intent in a chooser, and that text carries the app's store page link.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("play.google.com/store/apps/details?id=com.dranetro.video.downloader"));

        a.findViewById(R.id.textViewHelp).performClick();
        // Choosing item 1 in the help list shows the Twitter guide as the dialog's message.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.how_to_twitter),
                ((TextView) help.findViewById(android.R.id.message)).getText().toString());

        // The first back press only warns and sets exitPressed, and the flag clears after two
        // seconds.
        a.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exitPressed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(a.exitPressed);
    }

    /**
     * commit writes synchronously, so the flag is in place before the dashboard is built.
     */
    static void storeFlag() {
        RuntimeEnvironment.getApplication().getSharedPreferences("permissionpolicy_selected", 0).edit()
                .putBoolean("permissionpolicy_selected", true).commit();
    }

    static Intent send(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    @Test
    public void sharedLinkGoesOnTheClipboardAndOpensItsScreen() {
        storeFlag();
        String link = "https://www.instagram.com/p/CxYz123/";
        // The manifest routes plain-text shares to the dashboard.
        assertEquals(DashboardActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(send(link), 0).activityInfo.name);
        assertEquals(".activity.InstgmVideoDownloaderActivity", next(dashboard(send(link))));
        // The shared link ends up on the clipboard.
        assertEquals(link, ClipboardUtils.getText().toString());

        // Text that is not a link opens nothing and leaves the clipboard as it was.
        assertNull(next(dashboard(send("look at this"))));
        assertEquals(link, ClipboardUtils.getText().toString());
        // A request extra of 2 opens the service downloader screen directly, since the flag is
        // already stored.
        assertEquals(".activity.ServiceVideoDownloaderActivity", next(dashboard(new Intent().putExtra("request", 2))));
    }

    @Test
    public void onlyTheTilesRequestTypesOpenAndWithoutTheFlagTheyAskPermissions() {
        // Request 4 opens nothing; request 1, with no flag stored in this test, goes to the
        // permission request.
        assertNull(next(dashboard(new Intent().putExtra("request", 4))));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(dashboard(new Intent().putExtra("request", 1))));
    }

    @Test
    public void deniedPermissionShowsNeedPermissionsToRetryOrCancel() {
        DashboardActivity a = dashboard(null);
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // A denial (-1) for request code 124 brings up the Need Permissions dialog in each
            // round.
            a.onRequestPermissionsResult(124, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{-1});
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Need Permissions", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            d.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(d.isShowing());
            // The positive button asks again, while the negative one just closes the dialog.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? "android.content.pm.action.REQUEST_PERMISSIONS" : null, next(a));
        }
        // Neither answer stores the flag.
        assertFalse(a.getSharedPreferences("permissionpolicy_selected", 0).getBoolean("permissionpolicy_selected", false));
    }

    @Test
    public void everyOtherOpenGoesThroughTheUnfilledInterstitialAndStillOpens() {
        storeFlag();
        // The static counter is set so the trace is known: from 2 it reads 0, 1, 0 after
        // successive taps, and the screen opens every time.
        DashboardActivity.serviceAdCount = 2;
        DashboardActivity a = dashboard(null);
        for (int count : new int[]{0, 1, 0}) {
            tap(a, 1);
            assertEquals(".activity.ServiceVideoDownloaderActivity", next(a));
            assertEquals(count, DashboardActivity.serviceAdCount);
        }
    }
}
