/*
 * Binds the quality label, size label and radio button of a DownloadMenuAdapter row to their views
 * by id, and releases them on unbind.
 */
package com.dranetro.video.downloader.filedownloadwrapper.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;

public class DownloadMenuAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DownloadMenuAdapter.MyViewHolder target;

  public DownloadMenuAdapter$MyViewHolder_ViewBinding(DownloadMenuAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each view must exist in source with the stated class, or the lookup fails.
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tvQuality, "field 'tvQuality'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.rbDownload = Utils.findRequiredViewAsType(source, R.id.rbDownload, "field 'rbDownload'", RadioButton.class);
  }

  @Override
  public void unbind() {
    DownloadMenuAdapter.MyViewHolder target = this.target;
    // Guards against a second unbind. The target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuality = null;
    target.tvSize = null;
    target.rbDownload = null;
  }
}
