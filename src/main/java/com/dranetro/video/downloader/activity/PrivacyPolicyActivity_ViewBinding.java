/*
 * Binds the privacy-policy screen on its own, with no parent binding. The constructor fills four
 * view fields on the activity and routes the menu icon's click to onBack. unbind reverses this: it
 * clears those fields and detaches the one listener.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;

/**
 * No superclass binding is involved, so this class clears everything it set.
 */
public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;
    private View imageViewMenuView;

    public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity privacyPolicyActivity, View view) {
        this.target = privacyPolicyActivity;
        privacyPolicyActivity.textViewTitle = Utils.findRequiredViewAsType(view, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        View menu = Utils.findRequiredView(view, R.id.imageView_Menu, "field 'imageView_Menu' and method 'onBack'");
        privacyPolicyActivity.imageView_Menu = Utils.castView(menu, R.id.imageView_Menu, "field 'imageView_Menu'", ImageView.class);
        this.imageViewMenuView = menu;
        menu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                privacyPolicyActivity.onBack();
            }
        });
        // delete and refresh are stored as fields only and get no click listeners here.
        privacyPolicyActivity.imageView_delete = Utils.findRequiredViewAsType(view, R.id.imageView_delete, "field 'imageView_delete'", ImageView.class);
        privacyPolicyActivity.imageView_refresh = Utils.findRequiredViewAsType(view, R.id.imageView_refresh, "field 'imageView_refresh'", ImageView.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call before anything else
        // is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.imageView_Menu = null;
        target.imageView_delete = null;
        target.imageView_refresh = null;

        // Removing the listener drops the anonymous class's hold on the activity; the view
        // reference is then released as well.
        imageViewMenuView.setOnClickListener(null);
        imageViewMenuView = null;
    }
}
