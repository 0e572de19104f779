/*
 * Shows the policy acceptance screen with an underlined link that opens PrivacyPolicyActivity.
 * Tapping either the checkbox or the accept button stores true under the "is_p_p" preference,
 * opens DashboardActivity and finishes this screen. The checkbox path goes through acceptPolicy,
 * which also sets the MyApplication.AppOpenAdManager.isShowingAd flag first.
 */
package com.dranetro.video.downloader.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dranetro.video.downloader.app.MyApplication;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;

import app.util.PrefsUtils;

public class LaunchScreenPolicyActivity extends BaseActivity {
    private TextView policyLink;
    private TextView subtitleText;
    private CheckBox acceptCheckBox;
    ImageView img;
    Button button;

    Boolean accepted = false;

    /**
     * Runs on every checkbox click, whether the click checks or unchecks the box.
     */
    public void acceptPolicy() {
        MyApplication.AppOpenAdManager.isShowingAd = true;
        PrefsUtils.savePreference(LaunchScreenPolicyActivity.this, "is_p_p", true);
        DashboardActivity.start(LaunchScreenPolicyActivity.this);
        LaunchScreenPolicyActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_launch_policy);
        policyLink = (TextView) findViewById(IdRes.policy_link);
        policyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyActivity.launch(LaunchScreenPolicyActivity.this);
            }
        });
        subtitleText = (TextView) findViewById(IdRes.subtitle_text);
        acceptCheckBox = (CheckBox) findViewById(IdRes.accept_checkbox);
        acceptCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptPolicy();
            }
        });
        img = (ImageView) findViewById(IdRes.policy_image);
        img.setColorFilter(ContextCompat.getColor(this, ColorRes.primary));
        // The underline span covers the whole link text, from index 0 to its length, with no span
        // flags.
        SpannableString spanString = new SpannableString(policyLink.getText().toString());
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        policyLink.setText(spanString);

        button = (Button) findViewById(IdRes.accept_button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same steps as acceptPolicy, except that the ad flag is left unchanged.
                PrefsUtils.savePreference(LaunchScreenPolicyActivity.this, "is_p_p", true);
                DashboardActivity.start(LaunchScreenPolicyActivity.this);
                LaunchScreenPolicyActivity.this.finish();
            }
        });

    }

}
