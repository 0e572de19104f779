/*
 * Checks the app open ad manager in the application class by reading its log lines under
 * "AppOpenAdManager" and by setting its private fields through reflection. One test moves
 * activities to the background and back to show that each return to the foreground requests an ad.
 * The others plant a loaded ad of a chosen age and flip the consent flag, then count how often
 * showAdIfAvailable completes. isShowingAd is static and reset at the start of each test, and the
 * consent flag is restored when a test ends.
 */
package com.dranetro.video.downloader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.dranetro.video.downloader.activity.LaunchScreenPolicyActivity;
import com.dranetro.video.downloader.activity.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    /**
     * NONE is logged when there is no ad to show; NO_FILL is the logged failure of an ad load.
     */
    private static final String NONE = "The app open ad is not ready yet.";
    private static final String NO_FILL = "onAdFailedToLoad: No fill.";

    private static List<String> adLog() {
        return ShadowLog.getLogsForTag("AppOpenAdManager").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void eachComingToTheForegroundRequestsAnAppOpenAdAndTheAppGoesOn() {
        // Registers the androidx process lifecycle provider so the application learns when the app
        // comes to the foreground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.dranetro.video.downloader.lifecycle-process");
        // The flag is static, so another test may leave it true; false lets the manager show
        // again.
        MyApplication.AppOpenAdManager.isShowingAd = false;
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        List<String> first = adLog();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<LaunchScreenPolicyActivity> policy = Robolectric.buildActivity(LaunchScreenPolicyActivity.class, next).setup();
        splash.pause().stop().destroy();
        policy.pause().stop();
        // Idling a second lets the process lifecycle's delayed stop event fire, so the restart
        // below is a real return to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        policy.restart().resume();
        List<String> both = adLog();
        // Back to the background: the process lifecycle is a static that the next tests meet.
        policy.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Earlier tests' applications stay registered with the process lifecycle and log the same.
        assertEquals(Arrays.asList(NONE, NO_FILL), first.subList(first.size() - 2, first.size()));
        assertEquals(LaunchScreenPolicyActivity.class.getName(), next.getComponent().getClassName());
        // The second return logs exactly what the first start did, so the list doubles: with 4
        // lines after the start it holds 8, and the last 4 equal the first.
        assertEquals(2 * first.size(), both.size());
        assertEquals(first, both.subList(first.size(), both.size()));
    }

    @Test
    public void anAdLoadedUnderFourHoursAgoIsShownAnOlderOneIsReplaced() throws Exception {
        MyApplication.AppOpenAdManager.isShowingAd = false;
        Activity activity = Robolectric.buildActivity(LaunchScreenPolicyActivity.class).setup().get();
        MyApplication app = (MyApplication) activity.getApplication();
        AtomicInteger completed = new AtomicInteger();
        // Consent is on, so a stale ad leads to a new load.
        boolean given = consent(true);

        // Three hours 59 minutes is 14,340,000 ms, under the four hours of 14,400,000 ms, so the
        // ad is shown. isShowingAd turns true, the completion is not called yet and no load runs.
        loadedAgo(app, Duration.ofHours(4).minusMinutes(1));
        app.showAdIfAvailable(activity, completed::incrementAndGet);
        assertTrue(MyApplication.AppOpenAdManager.isShowingAd);
        assertEquals(0, completed.get());
        assertFalse(adLog().contains(NO_FILL));

        MyApplication.AppOpenAdManager.isShowingAd = false;
        // Four hours and one minute is too old, so nothing is shown, the completion runs once and
        // a fresh load logs NO_FILL.
        loadedAgo(app, Duration.ofHours(4).plusMinutes(1));
        app.showAdIfAvailable(activity, completed::incrementAndGet);
        assertFalse(MyApplication.AppOpenAdManager.isShowingAd);
        assertEquals(1, completed.get());
        assertTrue(adLog().contains(NO_FILL));
        consent(given);
    }

    @Test
    public void withoutConsentNoAppOpenAdIsRequested() throws Exception {
        MyApplication.AppOpenAdManager.isShowingAd = false;
        Activity activity = Robolectric.buildActivity(LaunchScreenPolicyActivity.class).setup().get();
        MyApplication app = (MyApplication) activity.getApplication();
        AtomicInteger completed = new AtomicInteger();
        // Without consent no load is requested, so NO_FILL never appears, yet a planted ad is
        // still shown.
        boolean given = consent(false);
        try {
            // Three calls end in three completions: one with no ad, one whose ad is dismissed and
            // one whose ad fails to show.
            app.showAdIfAvailable(activity, completed::incrementAndGet);
            // A shown ad that is dismissed, then one that fails to show.
            LoadedAd ad = loadedAgo(app, Duration.ZERO);
            app.showAdIfAvailable(activity, completed::incrementAndGet);
            ad.callback.onAdDismissedFullScreenContent();
            ad = loadedAgo(app, Duration.ZERO);
            app.showAdIfAvailable(activity, completed::incrementAndGet);
            ad.callback.onAdFailedToShowFullScreenContent(new AdError(0, "Internal error."));
        } finally {
            consent(given);
        }
        assertEquals(3, completed.get());
        assertFalse(adLog().contains(NO_FILL));
    }

    /** Sets the process's consent state as the consent update would (true: ads may be requested); returns the old one. */
    private static boolean consent(boolean canRequestAds) throws Exception {
        // Flips the private boolean "updated" on the consent object and returns its old value so
        // the caller can restore it.
        Field updated = ConsentInformation.class.getDeclaredField("updated");
        updated.setAccessible(true);
        boolean was = updated.getBoolean(UserMessagingPlatform.getConsentInformation(null));
        updated.setBoolean(UserMessagingPlatform.getConsentInformation(null), canRequestAds);
        return was;
    }

    /** An app open ad as a fill gives it: it keeps the app's callback and tells it when shown. */
    private static class LoadedAd extends AppOpenAd {
        /**
         * Kept so the test can fire the dismissal or failure itself.
         */
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            // show uses the callback at once, so the manager must set the callback before calling
            // show, or this throws.
            callback.onAdShowedFullScreenContent();
        }
    }

    /** The stand-in never fills, so the loaded ad and its load time are set as a fill would set them. */
    private static LoadedAd loadedAgo(MyApplication app, Duration age) throws Exception {
        // Reaches the private appOpenAdManager, then its appOpenAd and loadTime fields.
        Field managerField = MyApplication.class.getDeclaredField("appOpenAdManager");
        managerField.setAccessible(true);
        Object manager = managerField.get(app);
        Field ad = manager.getClass().getDeclaredField("appOpenAd");
        ad.setAccessible(true);
        LoadedAd loaded = new LoadedAd();
        ad.set(manager, loaded);
        Field loadTime = manager.getClass().getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // The load time is now minus age, so a Duration.ZERO ad counts as just loaded.
        loadTime.setLong(manager, new Date().getTime() - age.toMillis());
        return loaded;
    }
}
