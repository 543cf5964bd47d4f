package app.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested items in a row. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public class SuggestedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onItemSelected(Content item);
    }

    public final List<Content> items = new ArrayList<>();
    public final Listener listener;

    public SuggestedAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content item = items.get(position);
        holder.itemView.setOnClickListener(v -> listener.onItemSelected(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
