/*
 * Tests PermissionPolicyActivity, which requests READ_MEDIA_VIDEO and READ_MEDIA_IMAGES under
 * request code 124 when it opens and moves on to the dashboard once the request is answered.
 * answer() plays the system's part by returning results on the request intent, and
 * assertDashboardOpened checks the dashboard start, the finish and whether
 * "permissionpolicy_selected" was stored. Skip and close reach the dashboard without storing the
 * flag. A denial shows a "Need Permissions" dialog whose positive button opens the app's settings
 * page and whose negative button only closes it.
 */
package com.dranetro.video.downloader.activity;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dranetro.video.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionPolicyTest {
    /**
     * Order matters: the request's names are compared as an array, and results are given in this
     * order, video first.
     */
    private static final String[] MEDIA = {READ_MEDIA_VIDEO, READ_MEDIA_IMAGES};
    /**
     * The extra under which the platform's permission request intent carries the permission names.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    private static PermissionPolicyActivity open() {
        return Robolectric.buildActivity(PermissionPolicyActivity.class).setup().get();
    }

    /** The system's permission request that the screen started, answered as the system answers. */
    private static void answer(PermissionPolicyActivity screen, int... results) {
        // The request shows up as an intent started for a result; answering it with RESULT_OK, the
        // names and one result per name delivers those results to the screen's permission
        // callback.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(124, request.requestCode);
        assertArrayEquals(MEDIA, request.intent.getStringArrayExtra(NAMES));
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, MEDIA)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    private static void assertDashboardOpened(PermissionPolicyActivity screen, boolean stored) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(stored, screen.getSharedPreferences("permissionpolicy_selected", 0).getBoolean("permissionpolicy_selected", false));
    }

    @Test
    public void asksForMediaAndAGrantStoresTheChoiceAndOpensTheDashboardOverAClearedTop() {
        // Skip and close each lead to the dashboard without storing the choice.
        PermissionPolicyActivity skipped = open();
        skipped.findViewById(R.id.skip_text).performClick();
        assertDashboardOpened(skipped, false);
        PermissionPolicyActivity closed = open();
        closed.findViewById(R.id.close_button).performClick();
        assertDashboardOpened(closed, false);

        PermissionPolicyActivity screen = open();
        answer(screen, PERMISSION_GRANTED, PERMISSION_GRANTED);
        // Peeked rather than taken so assertDashboardOpened can still read it; the flags must be
        // exactly CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(screen).peekNextStartedActivity().getFlags());
        assertDashboardOpened(screen, true);
    }

    /**
     * which is a DialogInterface button constant; idling afterwards runs whatever the click
     * posted.
     */
    private static void tapNeedPermissions(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Need Permissions", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDenialOffersToAskAgainAndAnAnsweredOrNeededRequestGoesOn() {
        PermissionPolicyActivity screen = open();
        // Video granted and images denied: a single denial is enough to bring up the dialog.
        answer(screen, PERMISSION_GRANTED, PERMISSION_DENIED);
        tapNeedPermissions(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dranetro.video.downloader", settings.getDataString());
        // Allow requests again; this time images are granted and video is denied, and the negative
        // button closes the dialog while the screen stays open.
        screen.findViewById(R.id.allow_button).performClick();
        answer(screen, PERMISSION_DENIED, PERMISSION_GRANTED);
        tapNeedPermissions(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.allow_button).performClick();
        answer(screen, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertDashboardOpened(screen, true);

        PermissionPolicyActivity interrupted = open();
        // Empty arrays, as an interrupted request returns, still store the choice and open the
        // dashboard.
        interrupted.onRequestPermissionsResult(124, new String[0], new int[0]);
        assertDashboardOpened(interrupted, true);

        // With both granted in advance, a new screen requests nothing and goes straight to the
        // dashboard.
        shadowOf(interrupted.getApplication()).grantPermissions(MEDIA);
        PermissionPolicyActivity granted = open();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertDashboardOpened(granted, true);
    }
}
