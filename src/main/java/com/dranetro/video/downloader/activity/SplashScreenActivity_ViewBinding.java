/*
 * Binds the splash screen: after the dashboard binding runs, it stores the required progress_bar
 * view as the activity's ProgressBar.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;

public class SplashScreenActivity_ViewBinding extends DashboardBaseActivity_ViewBinding {
    private SplashScreenActivity target5;

    public SplashScreenActivity_ViewBinding(SplashScreenActivity splashScreenActivity, View view) {
        super(splashScreenActivity, view);
        this.target5 = splashScreenActivity;
        // A layout without progress_bar, or with another view type under that id, throws here.
        splashScreenActivity.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }
}
