/*
 * Fills the four view fields of a DownloadAdapter row holder from its inflated row by id, and
 * nulls them on unbind so the holder drops its view references. A binding object can unbind only
 * once.
 */
package com.dranetro.video.downloader.filedownloadwrapper.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;

public class DownloadAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DownloadAdapter.MyViewHolder target;

  public DownloadAdapter$MyViewHolder_ViewBinding(DownloadAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to be present in source and its view to have the given class, or
    // binding fails.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", CoordinatorLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.chkVideo = Utils.findRequiredViewAsType(source, R.id.chkVideo, "field 'chkVideo'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DownloadAdapter.MyViewHolder target = this.target;
    // Clearing this.target before the fields are nulled makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.ivPhoto = null;
    target.ivPlay = null;
    target.chkVideo = null;
  }
}
