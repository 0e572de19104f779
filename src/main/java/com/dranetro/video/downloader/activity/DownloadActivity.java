/*
 * Shows saved downloads in two tabs: finished (DownlaodFragment) and in progress
 * (DownloadingFragment). The fragment in IdRes.fragmentContainer is swapped through
 * FragmentUtils.replace and tracked in currentFragment. The toolbar's refresh and delete buttons
 * act on the list only when currentFragment is a DownlaodFragment, calling refresh() or reload()
 * after a toast. onCreate sets up ads and the toolbar, adds the tabs, places the starting fragment
 * chosen by the isDownloading extra, and then selects the matching tab.
 */
package com.dranetro.video.downloader.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.tabs.TabLayout;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

import ads.AdHelper;
import ads.AdsInitializer;

import com.dranetro.video.downloader.filedownloadwrapper.fragment.DownlaodFragment;
import com.dranetro.video.downloader.filedownloadwrapper.fragment.DownloadingFragment;

import helper.FragmentUtils;

public class DownloadActivity extends BaseActivity {

    /**
     * Shown when the finished tab is selected and dismissed about a second later from a background
     * thread; onDestroy dismisses it too.
     */
    public ProgressDialog progressDialog;

    private FrameLayout container;

    private Fragment currentFragment;
    private ImageView backButton;
    private ImageView refreshButton;
    private ImageView deleteButton;
    private TabLayout tabLayout;
    private TextView titleText;
    /**
     * Delay in milliseconds between runs of refreshTask.
     */
    private long refreshDelay = 1000;

    /**
     * Each run only posts itself again after refreshDelay on a new Handler, so once posted it
     * keeps rescheduling.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            new Handler().postDelayed(refreshTask, refreshDelay);
        }
    };

    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DownloadActivity.class));
    }

    /**
     * Opens the screen on the in-progress tab by setting the isDownloading extra that onCreate
     * reads.
     */
    public static void startDownloading(Context context) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("isDownloading", true);
        context.startActivity(intent);
    }

    private void setupTabListener() {
        // Only onTabSelected reacts to a tab. Position 0 shows the delete and refresh icons and places a new
        // DownlaodFragment; position 1 hides them and places a new DownloadingFragment.
        // Each switch builds a fresh fragment rather than reusing the old one.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabVar) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tabVar) {
                if (tabVar.getPosition() == 0) {
                    deleteButton.setVisibility(0);
                    refreshButton.setVisibility(0);
                    deleteButton.setImageResource(DrawableRes.icDelete);
                    progressDialog = ProgressDialog.show(DownloadActivity.this, "Loading Downloads Video for Share", "Please wait...", false, false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    }).start();
                    currentFragment = new DownlaodFragment();
                    FragmentUtils.replace(getSupportFragmentManager(), currentFragment, IdRes.fragmentContainer);
                }
                if (tabVar.getPosition() == 1) {
                    deleteButton.setVisibility(4);
                    refreshButton.setVisibility(4);
                    currentFragment = new DownloadingFragment();
                    FragmentUtils.replace(getSupportFragmentManager(), currentFragment, IdRes.fragmentContainer);
                }
            }
        });
    }

    /**
     * Tab order fixes the positions onTabSelected checks: 0 is finished videos, 1 is in progress.
     */
    private void addTabs() {
        tabLayout.addTab(tabLayout.newTab().setText((CharSequence) "FINISHED VIDEOS"));
        tabLayout.addTab(tabLayout.newTab().setText((CharSequence) "PROGRESING"));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);

        AdsInitializer.initialize(this);
        setContentView(LayoutRes.activityDownload);

        TemplateView template = findViewById(IdRes.nativeTemplate);

        ConsentManager consentManager = ConsentManager.getInstance(DownloadActivity.this);

        if (consentManager.canRequestAds()) {
            AdHelper.initConsentedAds(this);
        } else {
            AdHelper.initLimitedAds(this);
        }

        AdHelper.showNativeAd(this, template);

        titleText = findViewById(IdRes.toolbarTitle);
        titleText.setText("SAVED VIDEOS");
        backButton = findViewById(IdRes.toolbarNavIcon);
        refreshButton = findViewById(IdRes.toolbarActionIcon);
        backButton.setImageResource(DrawableRes.icBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Toasts and restores the normal delete icon after a delete swapped it. It refreshes the
        // list only when the finished tab's fragment is showing.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(getApplicationContext(), "Successfully Refreshed",
                        Toast.LENGTH_SHORT).show();
                deleteButton.setImageResource(DrawableRes.icDelete);
                if (currentFragment instanceof DownlaodFragment) {
                    ((DownlaodFragment) currentFragment).refresh();
                }
            }
        });


        deleteButton = findViewById(IdRes.toolbarSecondaryIcon);
        deleteButton.setImageResource(DrawableRes.icDelete);

        // Toasts and reloads the finished list if it is showing, then swaps to the done icon and
        // fades it in over 500 ms after a 20 ms offset. A repeat count of 0 plays the fade once.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int fetchedTime = 500;
                int offset = 20;

                Toast.makeText(getApplicationContext(), "Successfully Deleted",
                        Toast.LENGTH_SHORT).show();

                if (currentFragment instanceof DownlaodFragment) {
                    ((DownlaodFragment) currentFragment).reload();
                }
                deleteButton.setImageResource(DrawableRes.icDeleteDone);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration((long) fetchedTime);
                alphaAnimation.setStartOffset((long) offset);
                alphaAnimation.setRepeatMode(2);
                alphaAnimation.setRepeatCount(0);
                deleteButton.startAnimation(alphaAnimation);
            }
        });
        // The tabs are added before the listener is attached, so TabLayout's automatic selection
        // of the first added tab builds no fragment.
        container = findViewById(IdRes.fragmentContainer);
        tabLayout = findViewById(IdRes.tabLayout);
        addTabs();
        setupTabListener();
        TabLayout.Tab tabVar;
        Intent intent = getIntent();
        // isDownloading true opens the in-progress tab; a missing extra or false opens the
        // finished tab.
        if (getIntent().hasExtra("isDownloading") ? intent.getBooleanExtra("isDownloading", false) : false) {
            currentFragment = new DownloadingFragment();
            FragmentUtils.replace(getSupportFragmentManager(), currentFragment, IdRes.fragmentContainer);
            tabVar = tabLayout.getTabAt(1);
        } else {
            currentFragment = new DownlaodFragment();
            FragmentUtils.replace(getSupportFragmentManager(), currentFragment, IdRes.fragmentContainer);
            tabVar = tabLayout.getTabAt(0);
        }
        // Tab 0 is already selected, so select() there only fires the empty onTabReselected.
        // Selecting tab 1 fires onTabSelected, which replaces the DownloadingFragment just placed
        // with another new one.
        tabVar.select();
    }


    @Override
    public void onDestroy() {
        // The finished tab's dialog goes with the screen; its delayed dismiss then finds it closed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
