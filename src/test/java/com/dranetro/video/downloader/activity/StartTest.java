/*
 * Walks the app's first start. The splash opens the policy screen and finishes, and accepting the
 * policy stores "is_p_p" and opens the dashboard with two tiles. A later splash then goes straight
 * to the dashboard. Each screen is built from the intent the one before it started.
 */
package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranetro.video.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Takes the next intent the activity started, checks its target class, and returns it so the
     * next screen can be built from it.
     */
    private static Intent nextScreen(android.app.Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstStartGoesThroughThePolicyToTheDashboardAndLaterStartsSkipIt() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent policyIntent = nextScreen(splash, LaunchScreenPolicyActivity.class);
        assertTrue(splash.isFinishing());

        LaunchScreenPolicyActivity policy = Robolectric.buildActivity(LaunchScreenPolicyActivity.class, policyIntent).setup().get();
        policy.findViewById(R.id.accept_button).performClick();
        // With this flag stored, the later splash at the end goes straight to the dashboard.
        assertTrue(PrefsUtils.getBoolean(policy, "is_p_p", false));
        Intent dashboardIntent = nextScreen(policy, DashboardActivity.class);

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, dashboardIntent).setup().get();
        // Idling binds the tile list, so both rows are children when counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = dashboard.findViewById(R.id.home_recycler_view);
        assertEquals(2, tiles.getChildCount());
        assertEquals("Instagram", ((TextView) tiles.getChildAt(0).findViewById(R.id.tile_title)).getText().toString());
        assertEquals("Twitter", ((TextView) tiles.getChildAt(1).findViewById(R.id.tile_title)).getText().toString());

        SplashScreenActivity laterSplash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        nextScreen(laterSplash, DashboardActivity.class);
    }
}
