/*
 * Binds rows by position from the DownloadManager singleton, and registers each holder under its
 * task id so later events can find the row without a position. The host passes each broadcast
 * intent to onStatusReceived. That method reads the DownloadEvent, looks up the holder by id, and
 * updates it in place instead of calling a notify method. The event's status code decides which
 * update the holder gets.
 */
package com.dranetro.video.downloader.filedownloadwrapper.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranetro.video.downloader.R;

import app.downloader.DownloadBroadcaster;
import app.downloader.DownloadEvent;
import app.downloader.DownloadManager;
import app.downloader.DownloadTask;
import app.util.ImageLoader;

/**
 * Rows of the running tasks from the DownloadManager singleton. Each row registers with the
 * manager under its task id, and the DownloadEvent broadcasts move it.
 */
public class DownloadingAdapter extends RecyclerView.Adapter<TaskItemViewHolder> {

    @Override
    public int getItemCount() {
        // The count is read from the manager on every call, so the host must notify the adapter
        // when tasks are added or removed.
        return DownloadManager.getInstance().getTaskCount();
    }

    @NonNull
    @Override
    public TaskItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_downloading, parent, false);
        return new TaskItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskItemViewHolder holder, int position) {
        DownloadManager manager = DownloadManager.getInstance();
        DownloadTask task = manager.getTaskAt(position);
        int id = task.getTaskId();
        // Holders are recycled, so the registration is made on every bind, tying the id to the
        // holder now showing that task.
        manager.putListener(id, holder);
        holder.tvTitle.setText(task.getName());
        ImageLoader.loadUrlSized(holder.ivThumbnail, task.getTask().getThumbnailUrl(), 100, 100);
        // The first state comes straight from the manager, so a row shows its current progress as
        // soon as it is bound, without waiting for an event.
        int status = manager.getStatus(id, task.getPath());
        holder.setStatus(status, task.getTask().getMediaType());
        holder.updateProgressState(status, manager.getDownloadedBytes(id), manager.getFileSize(id));
    }

    /** Moves the row of the event's task: full when completed, its progress otherwise. */
    public void onStatusReceived(Intent intent) {
        DownloadEvent event = (DownloadEvent) intent.getSerializableExtra(DownloadBroadcaster.messageAction);
        TaskItemViewHolder holder = DownloadManager.getInstance().getListener(event.getTaskId());
        // Events for tasks with no registered holder, such as tasks not yet bound, are dropped.
        if (holder == null) {
            return;
        }
        // The media type comes from the holder, not from the event.
        holder.setStatus(event.getStatus(), holder.typeCode);
        // Status -3 shows the completed view. Status 3 updates the progress together with the
        // speed. Any other status updates only the progress figures.
        if (event.getStatus() == -3) {
            holder.showCompleted();
        } else if (event.getStatus() == 3) {
            holder.updateProgress(event.getStatus(), event.progress, event.total, event.speed);
        } else {
            holder.updateProgressState(event.getStatus(), event.progress, event.total);
        }
    }
}
