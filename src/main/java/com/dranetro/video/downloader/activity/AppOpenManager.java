package com.dranetro.video.downloader.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.dranetro.video.downloader.R;
import com.dranetro.video.downloader.app.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Shows an app open ad when the app comes to the foreground. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final MyApplication myApplication;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    /**
     * Wall-clock milliseconds of the last successful load. It stays 0 until an ad arrives, and
     * appOpenAd is null until then anyway.
     */
    private long loadTime = 0;
    /**
     * Static, so every AppOpenManager instance shares one "ad on screen" flag. It is set when the
     * ad is shown and cleared when it is dismissed.
     */
    private static boolean isShowingAd = false;

    /**
     * Constructor.
     */
    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        // The activity callbacks keep currentActivity up to date, because show() needs an activity
        // to draw over.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void loadAd() {

        // Do not load another ad while a fresh one is still unused.
        if (isAdAvailable()) {
            return;
        }

        // A new callback is built for each request. A failed load leaves appOpenAd as it was, so
        // the next loadAd() call simply tries again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        // Freshness is measured from this moment, not from when the request was
                        // sent.
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                myApplication,
                StringUtils.getString(R.string.admob_app_open_ads),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                this.loadCallback);
    }

    private AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }
    /**
     * Checks whether the ad was loaded less than the given number of hours ago.
     */
    private boolean isAdFresh(long numHours) {
        // Example: a 4-hour limit is 4 * 3,600,000 = 14,400,000 ms. An ad checked exactly
        // 14,400,000 ms after loading is already stale, because the comparison is strict.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Both a loaded ad and one younger than 4 hours are required. An ad that was kept but went
        // stale is never shown.
        return appOpenAd != null && isAdFresh(4L);
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            // Dismissal runs the reload steps and showing marks the ad as showing. Those are the
            // only two overrides with a body.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;
                            // The reference must be nulled first. Otherwise loadAd() would see the
                            // old ad as available and return without requesting a new one.
                            AppOpenManager.this.loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }

                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is shown over whichever activity the lifecycle callbacks below last recorded.
            appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // A failed show still starts a load, so the next return to the foreground can have an
            // ad. loadAd() itself skips the request while a fresh ad is held.
            loadAd();
        }
    }

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The process-wide ON_START fires when the app as a whole returns to the foreground, not
        // on each activity switch.
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * ActivityLifecycleCallback methods
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Leaving an activity drops the reference, so a paused, stopped or destroyed activity is
        // not kept around for show().
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }
}
