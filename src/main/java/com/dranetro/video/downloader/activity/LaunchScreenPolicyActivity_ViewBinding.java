/*
 * Binds the policy screen that opens the app. The constructor first lets the dashboard binding
 * bind its own views, then finds the privacy-policy link, the agreement text, the consent checkbox
 * and the start button. It attaches debounced click listeners that call the activity's handlers.
 * Any missing or mistyped id throws IllegalStateException during construction.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;

/**
 * super must run first, so the parent's fields are already set when these lookups start.
 */
public class LaunchScreenPolicyActivity_ViewBinding extends DashboardBaseActivity_ViewBinding {
    private LaunchScreenPolicyActivity target3;
    private View textViewPrivacyPolicyView;
    private View checkBoxPrivacyView;
    private View buttonStartView;

    public LaunchScreenPolicyActivity_ViewBinding(final LaunchScreenPolicyActivity launchScreenPolicyActivity, View view) {
        super(launchScreenPolicyActivity, view);
        this.target3 = launchScreenPolicyActivity;
        // The policy text view is both stored on the activity and clickable.
        View privacyPolicy = Utils.findRequiredView(view, R.id.textViewPrivacyPolicy, "field 'textViewPrivacyPolicy' and method 'onPrivacyPolicy'");
        launchScreenPolicyActivity.textViewPrivacyPolicy = Utils.castView(privacyPolicy, R.id.textViewPrivacyPolicy, "field 'textViewPrivacyPolicy'", TextView.class);
        this.textViewPrivacyPolicyView = privacyPolicy;
        privacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                launchScreenPolicyActivity.onPrivacyPolicy();
            }
        });
        launchScreenPolicyActivity.textViewDetailAgree = Utils.findRequiredViewAsType(view, R.id.textViewDetailAgree, "field 'textViewDetailAgree'", TextView.class);
        // CompoundButton toggles its checked state before it runs the click listener, so
        // onCheckBoxPrivacy, which gets no argument, can read the new state from checkBoxPrivacy.
        View checkBox = Utils.findRequiredView(view, R.id.checkBoxPrivacy, "field 'checkBoxPrivacy' and method 'onCheckBoxPrivacy'");
        launchScreenPolicyActivity.checkBoxPrivacy = Utils.castView(checkBox, R.id.checkBoxPrivacy, "field 'checkBoxPrivacy'", CheckBox.class);
        this.checkBoxPrivacyView = checkBox;
        checkBox.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                launchScreenPolicyActivity.onCheckBoxPrivacy();
            }
        });
        // buttonStart gets only a listener; the activity holds no field for it.
        View buttonStart = Utils.findRequiredView(view, R.id.buttonStart, "method 'onButtonStart'");
        this.buttonStartView = buttonStart;
        buttonStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                launchScreenPolicyActivity.onButtonStart();
            }
        });
    }
}
