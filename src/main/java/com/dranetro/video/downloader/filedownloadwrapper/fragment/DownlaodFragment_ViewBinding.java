/*
 * Binds DownlaodFragment's two view fields from an inflated view and clears them again. The
 * constructor looks up rvDownload and tvNoData by id, each required and cast to its type. unbind
 * nulls both fields and drops the target, so a second unbind call throws.
 */
package com.dranetro.video.downloader.filedownloadwrapper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;

public class DownlaodFragment_ViewBinding implements Unbinder {
    private DownlaodFragment target;

    public DownlaodFragment_ViewBinding(DownlaodFragment target, View source) {
        this.target = target;

        target.rvDownload = Utils.findRequiredViewAsType(source, R.id.rvDownload, "field 'rvDownload'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        DownlaodFragment target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDownload = null;
        target.tvNoData = null;
    }
}
