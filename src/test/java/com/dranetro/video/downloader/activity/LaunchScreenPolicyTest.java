/*
 * Tests the first-launch policy screen. Its link is underlined and opens PrivacyPolicyActivity,
 * which loads the bundled English HTML page with its share and info buttons hidden and closes on
 * back. Ticking the accept box stores "is_p_p", sets AppOpenAdManager.isShowingAd, opens the
 * dashboard and finishes the screen.
 */
package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranetro.video.downloader.R;
import com.dranetro.video.downloader.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenPolicyTest {

    @Test
    public void policyLinkShowsThePolicyPageAndTheBoxAcceptsIntoTheDashboard() throws Exception {
        // Reset first because the static flag outlives tests, so the true read later can only come
        // from the accept tap.
        MyApplication.AppOpenAdManager.isShowingAd = false;
        LaunchScreenPolicyActivity screen = Robolectric.buildActivity(LaunchScreenPolicyActivity.class).setup().get();
        TextView link = screen.findViewById(R.id.policy_link);
        // Exactly one UnderlineSpan lies over the link's text.
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), UnderlineSpan.class).length);

        link.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        String url = shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/instruction_en.html", url);
        // Reads the asset itself to check that the loaded page holds the policy text.
        assertTrue(new String(policy.getAssets().open("html/instruction_en.html").readAllBytes()).contains("Privacy Policy"));
        assertEquals(View.INVISIBLE, policy.findViewById(R.id.share_button).getVisibility());
        assertEquals(View.INVISIBLE, policy.findViewById(R.id.info_button).getVisibility());
        policy.findViewById(R.id.back_button).performClick();
        assertTrue(policy.isFinishing());

        // Accepting is a single tap on the box, with no separate confirm button.
        screen.findViewById(R.id.accept_checkbox).performClick();
        assertTrue(PrefsUtils.getBoolean(screen, "is_p_p", false));
        assertTrue(MyApplication.AppOpenAdManager.isShowingAd);
        assertEquals(DashboardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
