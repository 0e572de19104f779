/*
 * Holds the views of one download-task row and redraws its progress bar, speed text and stop/start
 * icon from the values the caller passes in. statusCode and typeCode are only stored through
 * setStatus for callers to read back. The holder keeps no download state of its own.
 */
package com.dranetro.video.downloader.filedownloadwrapper.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dranetro.video.downloader.R;

import app.util.CommonUtils;

public class TaskItemViewHolder extends RecyclerView.ViewHolder {

    public int statusCode;
    public int typeCode;

    @BindView(R.id.ivThumbnail)
    public ImageView ivThumbnail;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.progressBar)
    NumberProgressBar progressBar;

    @BindView(R.id.tvProgress)
    TextView tvProgress;

    @BindView(R.id.btnStopStart)
    FrameLayout btnStopStart;

    @BindView(R.id.ivStopStart)
    ImageView ivStopStart;

    public TaskItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setStatus(int statusCode, int typeCode) {
        this.statusCode = statusCode;
        this.typeCode = typeCode;
    }

    public void showCompleted() {
        // A max of 1 with progress 1 draws a full bar whatever the size.
        progressBar.setMax(1);
        progressBar.setProgress(1);
    }

    public void updateProgress(int status, long sofar, long total, long speed) {
        progressBar.setMax(100);
        // Percent is sofar over total in float, then truncated. For 512 of 2048 that gives 25.
        progressBar.setProgress((int) ((float) sofar / total * 100.0F));
        // The text reads speed, downloaded size and total size. For speed 120 it starts "120KB/s".
        tvProgress.setText(String.format("%dKB/s", speed) + "  " + CommonUtils.formatFileSize(sofar) + "  " + "Total:" + CommonUtils.formatFileSize(total));

    // Only status 6 changes the icon here, to the pause image.
    if (status == 6) {
        ivStopStart.setImageResource(R.drawable.ic_pause);
    }
}

public void updateProgressState(int status, long sofar, long total) {
    // Without both counts above zero the bar shows empty, with max 1 and progress 0.
    if (sofar > 0 && total > 0) {
        progressBar.setMax(100);
        progressBar.setProgress((int) ((float) sofar / total * 100.0F));
    } else {
        progressBar.setMax(1);
        progressBar.setProgress(0);
    }

    // Status -2 shows the play image, and every other status shows pause.
    if (status == -2) {
        ivStopStart.setImageResource(R.drawable.ic_play_primary);
    } else {
        ivStopStart.setImageResource(R.drawable.ic_pause);
    }
}
}
