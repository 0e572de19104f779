/*
 * Sets up the application process and manages an app open ad around it. The application tracks the
 * most recently started activity. Each time the whole process comes to the foreground, it asks the
 * nested ad manager to show a loaded ad in that activity. The manager keeps at most one loaded ad
 * and treats it as expired after four hours. After a dismissal, a failed show or a missing ad, it
 * starts a new load when the consent manager allows ads. A static flag shared with the lifecycle
 * callbacks keeps activity starts during an ad from replacing the tracked activity.
 */
package com.dranetro.video.downloader.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import res.StringRes;

import java.util.Date;

import com.liulishuo.filedownloader.FileDownloader;

import com.dranetro.video.downloader.activity.ConsentManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Last activity started while no ad was showing; it is the target for foreground ads and for
     * loads triggered when no ad is ready.
     */
    private static Activity currentActivity;
    private DisplayMetrics displayMetrics = null;

    protected static MyApplication instance;

    /**
     * The framework constructs the application, so the static reference is set here as well as in
     * onCreate.
     */
    public MyApplication() {
        instance = this;
    }

    /**
     * Returns the framework-created instance when set; otherwise it builds one and runs its
     * onCreate directly.
     */
    public static MyApplication getOrCreateInstance() {
        if (instance != null && instance instanceof MyApplication) {
            return instance;
        }
        instance = new MyApplication();
        instance.onCreate();
        return instance;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    private AppOpenAdManager appOpenAdManager;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Observes the process as a whole, so onStart below fires when the app returns to the
        // foreground, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
        instance = this;
        FileDownloader.setup(this);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Shows in whichever activity onActivityStarted recorded last, with a completion listener
        // that does nothing.
        appOpenAdManager.showAdIfAvailableForActivity(currentActivity);
    }

    public void loadAdForActivity(Activity activity) {
        appOpenAdManager.loadAd(activity);
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    public static class AppOpenAdManager {

        private static final String LOG_TAG = "AppOpenAdManager";
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        /**
         * Static and public so onActivityStarted can read it; it is true from just before show
         * until dismissal or a failed show.
         */
        public static boolean isShowingAd;

        /**
         * Epoch milliseconds of the last successful load, used only for the four hour expiry.
         */
        private long loadTime = 0;

        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            // Set before the asynchronous load, so a second call returns early until one of the
            // callbacks clears it.
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, context.getString(StringRes.appOpenAdUnitId), request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Stamps the time that the expiry check measures from.
                            loadTime = (new Date()).getTime();
                            Log.d(LOG_TAG, "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // The ad field is left unchanged, so no new ad becomes available and
                            // the next show attempt triggers another load.
                            isLoadingAd = false;
                            Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            // For four hours the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded
            // 14,400,001 ms ago counts as expired.
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        private boolean isAdAvailable() {
            // An expired ad stays in the field but is reported unavailable, so loadAd will replace
            // it.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        private void showAdIfAvailableForActivity(Activity activity) {
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {

                        }
                    });
        }

        private void showAdIfAvailable(
                final Activity activity,
                OnShowAdCompleteListener onShowAdCompleteListener) {
            // A second request while an ad is showing returns without calling the listener.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                // The listener hears completion at once, so the caller can continue without an ad.
                onShowAdCompleteListener.onShowAdComplete();
                ConsentManager consentManager = ConsentManager.getInstance(activity);
                if (consentManager.canRequestAds()) {
                    // Loads with the last started activity as context, and only once consent
                    // allows ad requests.
                    loadAd(currentActivity);
                }
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // Clearing the flag lets onActivityStarted track activities again.
                            isShowingAd = false;
                            Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onShowAdComplete();
                            ConsentManager consentManager = ConsentManager.getInstance(activity);
                            if (consentManager.canRequestAds()) {
                                // Preloads the next ad for the following foreground event.
                                loadAd(activity);
                            }

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();
                            ConsentManager consentManager = ConsentManager.getInstance(activity);
                            if (consentManager.canRequestAds()) {
                                loadAd(activity);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show, so an activity start during the ad is not recorded as
            // currentActivity.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Starts during an ad show are ignored, so the activity that requested the ad stays the
        // target.
        if (!AppOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
