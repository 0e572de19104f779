/*
 * Connects each @BindView field of TaskItemViewHolder to the view with the matching id in the row,
 * so the holder's progress methods can use them. unbind nulls all six fields and may be called
 * only once.
 */
package com.dranetro.video.downloader.filedownloadwrapper.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dranetro.video.downloader.R;

public class TaskItemViewHolder_ViewBinding implements Unbinder {
  private TaskItemViewHolder target;

  public TaskItemViewHolder_ViewBinding(TaskItemViewHolder target, View source) {
    this.target = target;

    // ivThumbnail is public in the holder, while the others are package-private. This class sits
    // in the same package, so it can assign them all.
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The progressBar id must resolve to a NumberProgressBar, or the lookup fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", NumberProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.btnStopStart = Utils.findRequiredViewAsType(source, R.id.btnStopStart, "field 'btnStopStart'", FrameLayout.class);
    target.ivStopStart = Utils.findRequiredViewAsType(source, R.id.ivStopStart, "field 'ivStopStart'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaskItemViewHolder target = this.target;
    // A second call throws IllegalStateException because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.ivThumbnail = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.btnStopStart = null;
    target.ivStopStart = null;
  }
}
