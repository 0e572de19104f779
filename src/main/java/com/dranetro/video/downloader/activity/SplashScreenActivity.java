/*
 * Marks the splash as active, asks ConsentManager to load its form, and routes onward only when
 * that callback fires. The stored "is_p_p" preference chooses between the dashboard and the policy
 * screen.
 */
package com.dranetro.video.downloader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dranetro.video.downloader.R;

import app.util.PrefsUtils;

/**
 * The launcher. It gathers consent, then opens the policy screen until its choice ("is_p_p") is
 * stored, and the dashboard after that.
 */
public class SplashScreenActivity extends DashboardBaseActivity {
    /** Set while the splash leads the task; the dashboard clears it. */
    public static boolean splashActive;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashActive = true;
        // openNextScreen runs whatever error value the callback passes, so a failed form load
        // still moves on. The progress bar stays visible until then.
        ConsentManager.getInstance(this).loadConsentForm(this, error -> openNextScreen());
    }

    private void openNextScreen() {
        progressBar.setVisibility(View.GONE);
        if (PrefsUtils.getBoolean(this, "is_p_p", false)) {
            DashboardActivity.start(this);
        } else {
            startActivity(new Intent(this, LaunchScreenPolicyActivity.class));
        }
        // Finishing after the next screen starts removes the splash from the back stack, so Back
        // does not return to it.
        finish();
    }
}
