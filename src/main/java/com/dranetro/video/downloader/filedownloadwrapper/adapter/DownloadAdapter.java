/*
 * Shows the queue's items as a grid or list of thumbnails with a checkbox each. Rows are read by
 * position from the DownloadQueue singleton at bind time. Taps on a row go to an
 * OnItemClickListener, and checkbox taps go straight back to the queue.
 */
package com.dranetro.video.downloader.filedownloadwrapper.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranetro.video.downloader.R;

import java.io.File;
import java.util.ArrayList;

import app.downloader.DownloadQueue;
import app.util.ImageLoader;
import model.ShareHelper;

/**
 * Count and rows come from the DownloadQueue singleton, not from this adapter. Any change made
 * in the manager needs a notify call before the list redraws.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.MyViewHolder> {
    ArrayList<ShareHelper> items = new ArrayList<>();
    OnItemClickListener listener;

    public DownloadAdapter(Context context) {
    }

    /**
     * The listener must be set before any row is clicked, because the holder's click handlers call
     * it without a check.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return DownloadQueue.getInstance().getCount();
    }

    public void clearItems() {
        // removeCompleted can shift the positions of the remaining tasks, so every row is rebound
        // rather than only some.
        DownloadQueue.getInstance().removeCompleted();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ShareHelper item = DownloadQueue.getInstance().getTask(position);
        holder.chkVideo.setChecked(item.isChecked());
        // Recycled holders may still show the play badge from a video row, so it is hidden first
        // and shown again only for case 0.
        holder.ivPlay.setVisibility(View.GONE);
        // Type 0 is a video, type 1 an image
        switch (item.getMediaType()) {
            case 0:
                holder.ivPlay.setVisibility(View.VISIBLE);
                // The video thumbnail is decoded from the file path during binding, on the calling
                // thread. Image files go to ImageLoader instead.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(item.getFilePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                holder.ivPhoto.setImageBitmap(bitmap);
                break;
            case 1:
                ImageLoader.loadFile(holder.ivPhoto, new File(item.getFilePath()));
                break;
        }

        holder.chkVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The queue receives the position captured at bind time together with the checkbox
                // itself.
                DownloadQueue.getInstance().setTaskChecked(position, holder.chkVideo);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false, because RecyclerView attaches them itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout_download, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.flRoot)
        CoordinatorLayout flRoot;
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.ivPlay)
        ImageView ivPlay;
        @BindView(R.id.chkVideo)
        CheckBox chkVideo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The @BindView fields are filled here and must be set before the click listeners
            // below use flRoot.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, getAdapterPosition());
                }
            });

            // Clicks on flRoot are reported through onItemLongClick, and clicks elsewhere on the
            // row through onItemClick. Both pass the current adapter position.
            flRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemLongClick(view, getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
