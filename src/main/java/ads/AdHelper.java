/*
 * Wraps the Google Mobile Ads SDK in static calls that share two pieces of state: whether requests
 * are personalized, and the one preloaded interstitial. One of the init methods should run first,
 * because it starts the SDK and sets the flag that buildRequest reads for every banner, native and
 * interstitial request. loadInterstitial fills the slot asynchronously. startWithInterstitial uses
 * up that ad, opens the target screen once the ad closes, and then starts loading the next one.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dranetro.video.downloader.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The app's ad calls: requests are personalized only with consent; a banner, a native ad and an
 * interstitial that, once loaded, is shown before the next screen opens.
 */
public final class AdHelper {
    /**
     * Stays false until initConsentedAds runs, so any request built before an init, or after
     * initLimitedAds, is non-personalized.
     */
    private static boolean personalized;
    /**
     * Holds at most one loaded interstitial. The load callback sets it, and it is cleared when a
     * load fails and after the ad is dismissed.
     */
    private static InterstitialAd interstitialAd;

    public static void initConsentedAds(Activity activity) {
        AdsInitializer.initialize(activity);
        personalized = true;
    }

    public static void initLimitedAds(Activity activity) {
        AdsInitializer.initialize(activity);
        personalized = false;
    }

    public static AdRequest buildRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Without consent, the AdMob adapter gets the "npa" extra set to "1", which asks for
        // non-personalized ads. With consent the builder is used unchanged.
        if (!personalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    public static void showBanner(Activity activity, FrameLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_ii));
        adView.setAdSize(AdSize.BANNER);
        // The view is attached before it loads, so it sits in the container whether or not an ad
        // arrives. Each call adds one more AdView.
        container.addView(adView);
        adView.loadAd(buildRequest());
    }

    /** A native ad fills the template; without one the template is hidden. */
    public static void showNativeAd(Activity activity, TemplateView template) {
        new AdLoader.Builder(activity, activity.getString(R.string.admob_native))
                .forNativeAd(template::setNativeAd)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load sets the template to GONE so it takes no layout space. A
                        // successful load hands the ad to the template through the method
                        // reference.
                        template.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(buildRequest());
    }

    public static void loadInterstitial(Activity activity) {
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial), buildRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // A later successful load replaces any ad still waiting in the slot.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /** Shows the loaded interstitial and opens the screen when it closes; without one, opens it at once. */
    public static void startWithInterstitial(Activity activity, Intent intent) {
        // When nothing is loaded (never loaded, load failed, or ad already used), navigation is
        // not delayed.
        if (interstitialAd == null) {
            activity.startActivity(intent);
            return;
        }
        // The callback is set before show so the dismissal is caught. Clearing the slot there
        // means the same ad is never shown twice, and a new load starts for the next navigation.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                activity.startActivity(intent);
                loadInterstitial(activity);
            }
        });
        interstitialAd.show(activity);
    }
}
