/*
 * Lists download choices, each with a quality, a size and a radio button, and keeps at most one of
 * them selected. setItems replaces the backing list and redraws. A row click runs selectItem,
 * which updates the selected flags in that list, redraws, and then tells the listener the clicked
 * position.
 */
package com.dranetro.video.downloader.filedownloadwrapper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranetro.video.downloader.R;

import java.util.ArrayList;

import model.DownloadMenuItem;

public class DownloadMenuAdapter extends RecyclerView.Adapter<DownloadMenuAdapter.MyViewHolder> {
    private ArrayList<DownloadMenuItem> items = new ArrayList<>();
    public OnMenuItemClickListener listener;

    /**
     * The list passed in is kept as-is, so later changes to it show only after another notify
     * call.
     */
    public void setItems(ArrayList<DownloadMenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final DownloadMenuItem item = items.get(position);
        if (item.quality != null) {
            // Every row gets the same "1). " prefix. For quality "720p" the text is "1). 720p".
            holder.tvQuality.setText("1). " + item.quality);
        }
        if (item.size != null) {
            holder.tvSize.setText("" + item.size);
        }
        // The radio button is reset first because recycled holders keep the state of their
        // previous row.
        holder.rbDownload.setChecked(false);
        if (item.selected) {
            holder.rbDownload.setChecked(true);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dowload, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvQuality)
        TextView tvQuality;
        @BindView(R.id.rbDownload)
        RadioButton rbDownload;
        @BindView(R.id.tvSize)
        TextView tvSize;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the item matches the row's
                    // current position.
                    selectItem(items.get(getAdapterPosition()), v, getAdapterPosition());
                }
            });
        }

        // Selects the clicked item and clears the selection of all others
        void selectItem(DownloadMenuItem playerMenuItem, View v, int position) {
            // Trace for A selected and B clicked: A is not B and is selected, so it is cleared; B
            // is not yet selected, so it is set. Clicking an item that is already selected leaves
            // it selected.
            for (DownloadMenuItem item : items) {
                if (item.equals(playerMenuItem) || !item.selected) {
                    if (item.equals(playerMenuItem) && !playerMenuItem.selected) {
                        item.selected = true;
                    }
                } else {
                    item.selected = false;
                }
            }
            notifyDataSetChanged();
            // The listener is called after the redraw is requested and must not be null.
            listener.onItemClick(v, position);
        }

    }

    public interface OnMenuItemClickListener {
        void onItemClick(View v, int position);
    }
}
