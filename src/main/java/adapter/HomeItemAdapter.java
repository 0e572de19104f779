/*
 * Shows each HomeItem as an inflated card tile, colouring the card and setting its icon and title,
 * and passes taps to the listener given at construction. The list is kept by reference, not
 * copied, so the count and bindings follow the caller's list. Callers must notify the adapter
 * after they change that list.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dranetro.video.downloader.R;

import java.util.List;

import model.HomeItem;

/** The home screen's tiles; a tap reports the tile and its position. */
public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.TileHolder> {
    private final Context context;
    private final List<HomeItem> items;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(HomeItem homeItem, int position);
    }

    public HomeItemAdapter(Context context, List<HomeItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        HomeItem item = items.get(position);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // HomeItem colour must be in a form it accepts, such as "#RRGGBB".
        holder.card.setCardBackgroundColor(Color.parseColor(item.getColor()));
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        // The item is captured when the row is bound, but the position is read when the tap
        // happens, so it reflects moves made since binding. It can be RecyclerView.NO_POSITION
        // (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item, holder.getAdapterPosition()));
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final CardView card;
        final ImageView icon;
        final TextView title;

        TileHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.tile_card);
            icon = itemView.findViewById(R.id.tile_icon);
            title = itemView.findViewById(R.id.tile_title);
        }
    }
}
