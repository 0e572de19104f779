/*
 * Binds StatusFile entries into rows and draws each file's picture. Video thumbnails are decoded
 * by ThumbnailUtils on the calling thread, and images go through ImageLoader. The list is kept by
 * reference, and taps go to a listener set after construction.
 */
package media.saver.app.core.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranetro.video.downloader.R;

import java.io.File;
import java.util.List;

import app.util.ImageLoader;
import media.saver.app.core.model.StatusFile;

/** The status strip: each file's picture (a video's thumbnail) and, on videos, a play mark. */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
    private final List<StatusFile> files;
    /**
     * Set through setOnItemClickListener. It must be set before any row is tapped, because the
     * click handler calls it directly.
     */
    private OnItemClickListener listener;

    public StatusAdapter(Context context, List<StatusFile> files) {
        this.files = files;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StatusFile file = files.get(position);
        // Visibility is set both ways because holders are recycled and would otherwise keep the
        // play mark from a previous file.
        holder.ivPlay.setVisibility(file.isVideo() ? View.VISIBLE : View.GONE);
        if (file.isVideo()) {
            // createVideoThumbnail returns null when it cannot decode a frame, and
            // setImageBitmap(null) then clears the previous picture.
            holder.ivPhoto.setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
        } else {
            ImageLoader.loadFile(holder.ivPhoto, new File(file.getPath()));
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        ImageView ivPlay;

        Holder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, and it is NO_POSITION (-1) while the row
                    // is being removed.
                    listener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
