/*
 * Binds the toolbar of a DashboardBaseActivity when the layout has one, and clears that field
 * again on unbind.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;

public class DashboardBaseActivity_ViewBinding implements Unbinder {
    private DashboardBaseActivity target;

    public DashboardBaseActivity_ViewBinding(DashboardBaseActivity target, View view) {
        this.target = target;

        target.toolbar = Utils.findOptionalViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    public void unbind() {
        DashboardBaseActivity target = this.target;
        // The binder drops its own reference first; the local copy keeps the activity reachable
        // for clearing the field.
        this.target = null;

        target.toolbar = null;
    }
}
