/*
 * Binds DownloadingFragment's two view fields from an inflated view and clears them again. The
 * constructor finds rvDownload and tvNoData by id as required views of their exact types. unbind
 * nulls both and forgets the target, so calling it twice throws IllegalStateException.
 */
package com.dranetro.video.downloader.filedownloadwrapper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
    private DownloadingFragment target;

    public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
        this.target = target;

        target.rvDownload = Utils.findRequiredViewAsType(source, R.id.rvDownload, "field 'rvDownload'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind fail fast instead of nulling the fields
        // again.
        this.target = null;

        target.rvDownload = null;
        target.tvNoData = null;
    }
}
