/*
 * Binds one header cell per entry of items, using only the first string of each pair as the title.
 * selectedIndex picks the one cell whose title takes the primary colour and whose indicator bar is
 * visible. Taps go to the listener with the holder's current adapter position. The owner therefore
 * decides the selection, and it must set selectedIndex and rebind the cells itself.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.ui.AgeCalculator;
import app.ui.FontStyles;

import java.util.ArrayList;
import java.util.List;

/**
 * The titles of a pager's sections, one per page; the selected one is marked with the indicator
 * colour. A tap on a title selects its page.
 */
public class PagerHeaderAdapter extends RecyclerView.Adapter<PagerHeaderAdapter.Holder> {
    /** Title and header value of each page. */
    public final List<Pair<String, String>> items = new ArrayList<>();
    /**
     * Position of the marked title, 0 until it is set. A value that matches no position, such as
     * -1, leaves every title in the secondary colour.
     */
    public int selectedIndex;
    public final PagerHeaderListener listener;

    public PagerHeaderAdapter(PagerHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pager_header, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FontStyles styles = App.instance.appComponent.getFontStyles();
        boolean selected = position == selectedIndex;
        // The theme's header indicator colour, else the primary text colour. It is read on every
        // bind, so a theme change shows on the next rebind.
        int indicator = ConfigLoader.getThemeSettings().map(AdSettingsEntry::getHeaderIndicatorColor).orElse(styles.getPrimaryStyle().color);
        holder.title.setText(items.get(position).first);
        // Every title gets the secondary style's size and font; only its colour changes with the
        // selection.
        AgeCalculator.applyTextStyle(holder.title, styles.getSecondaryStyle(),
                selected ? styles.getPrimaryStyle().color : styles.getSecondaryStyle().color);
        holder.indicator.setBackgroundColor(indicator);
        // INVISIBLE keeps the bar's space in the layout, so selected and unselected cells are laid
        // out alike.
        holder.indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // The position is read at tap time, not at bind time, so a cell moved since binding
        // reports where it is now. During a layout change it can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> listener.selectPage(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View indicator;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.header_title);
            indicator = view.findViewById(R.id.header_indicator);
        }
    }

    public interface PagerHeaderListener {
        void selectPage(int index);
    }
}
