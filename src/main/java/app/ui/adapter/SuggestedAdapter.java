/*
 * Builds each tile in code rather than from a layout: a 160 dp wide TextView that fills the list's
 * height, with its text at the bottom start on a dark fill. Binding shows the item's title when
 * the item is a ContentMetadata2, else its id. A tap hands that same item to the listener.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Content;
import app.model.ContentMetadata2;
import app.ui.AgeCalculator;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested items as a row of tiles with their titles; a tap goes to the listener.
 */
public class SuggestedAdapter extends RecyclerView.Adapter<SuggestedAdapter.Holder> {

    public interface Listener {
        void onItemSelected(Content item);
    }

    public final List<Content> items = new ArrayList<>();
    public final Listener listener;

    public SuggestedAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tile = new TextView(parent.getContext());
        // Each tile has its own 4 dp margin on both sides, so neighbouring tiles end up 8 dp
        // apart, and the padding is twice the margin (8 dp).
        int margin = AgeCalculator.dpToPx(4);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(AgeCalculator.dpToPx(160), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, 0, margin, 0);
        tile.setLayoutParams(params);
        tile.setGravity(Gravity.BOTTOM | Gravity.START);
        tile.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        tile.setBackgroundColor(0xFF37474F);
        tile.setTextColor(Color.WHITE);
        return new Holder(tile);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Content item = items.get(position);
        holder.title.setText(item instanceof ContentMetadata2 ? ((ContentMetadata2) item).getTitle() : item.getId());
        // The click lambda captures the item bound at this position. If items changes without a
        // rebind, a tap still reports the old item.
        holder.title.setOnClickListener(v -> listener.onItemSelected(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
