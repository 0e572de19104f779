/*
 * Binds a DownloadActivity's views after the superclass has bound the toolbar. It stores the frame
 * container, the tab layout and the title text view. It also finds the menu, refresh and delete
 * image views, stores each one into the activity and attaches a click listener that calls onBack,
 * onRefreshView or onDeleteView. The clickable views are also held in this binder's fields.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;
import com.google.android.material.tabs.TabLayout;

public class DownloadActivity_ViewBinding extends DashboardBaseActivity_ViewBinding {
    private DownloadActivity target2;

    private View imageViewMenuView;
    private View imageViewRefreshView;
    private View imageViewDeleteView;

    public DownloadActivity_ViewBinding(DownloadActivity target, View view) {
        // The superclass constructor sets the optional toolbar before the fields below are bound.
        super(target, view);
        target2 = target;

        target2.frameLayout = Utils.d(view, R.id.frame_container, "field 'frameLayout'", FrameLayout.class);
        target2.tlUserProfileTabs = Utils.d(view, R.id.tlUserProfileTabs, "field 'tlUserProfileTabs'", TabLayout.class);

        // The description string names both the field and the click method; ButterKnife uses it in
        // the error it reports when the view is missing.
        View findRequiredView_imageView_Menu = Utils.findRequiredView(view, R.id.imageView_Menu, "field 'imageView_Menu' and method 'onBack'");
        target2.imageView_Menu = Utils.a(findRequiredView_imageView_Menu, R.id.imageView_Menu, "field 'imageView_Menu'", ImageView.class);
        imageViewMenuView = findRequiredView_imageView_Menu;
        // Clicks reach target2, the activity typed as DownloadActivity, so the handler can call
        // its onBack without a cast.
        findRequiredView_imageView_Menu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onBack();
            }
        });
        target2.textViewTitle = Utils.d(view, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);

        View findRequiredView_imageView_refresh = Utils.findRequiredView(view, R.id.imageView_refresh, "field 'imageView_refresh' and method 'onRefreshView'");
        target2.imageView_refresh = Utils.a(findRequiredView_imageView_refresh, R.id.imageView_refresh, "field 'imageView_refresh'", ImageView.class);
        imageViewRefreshView = findRequiredView_imageView_refresh;
        findRequiredView_imageView_refresh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onRefreshView();
            }
        });

        View findRequiredView_imageView_delete = Utils.findRequiredView(view, R.id.imageView_delete, "field 'imageView_delete' and method 'onDeleteView'");
        target2.imageView_delete = Utils.a(findRequiredView_imageView_delete, R.id.imageView_delete, "field 'imageView_delete'", ImageView.class);
        imageViewDeleteView = findRequiredView_imageView_delete;
        findRequiredView_imageView_delete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onDeleteView();
            }
        });
    }
}
