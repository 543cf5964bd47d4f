/*
 * Lays out a row's ContentItems as inflated cells, plus an optional trailing cell of a second view
 * type. The fragment gets taps on items and the owner gets taps on the trailing cell. The
 * RowPresentation decides which texts show and how big cells are, and itemSize feeds both the cell
 * width and the image frame's aspect ratio when a cell is created. Callers fill items, set hasMore
 * and owner, and keep loadedCount and sectionRow for paging. The adapter itself only reads hasMore
 * and owner.
 */
package app.ui.items;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.AspectFrameLayout;
import com.tricoast.darkmatter.R;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.config.model.SectionRow;
import app.content.ContentItem;
import app.model.Content;
import app.model.ContentMetadata2;
import app.startup.DeviceUtils;
import app.ui.AgeCalculator;
import app.ui.Dimension;
import app.ui.FontStyles;
import app.ui.row.BaseRowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a row: thumbnail and title (and subtitle unless compact), and at the end a "More"
 * cell while the row has more results and an owner that opens them.
 */
public class ItemRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int MORE = 1;

    public final BaseRowFragment fragment;
    public final RowPresentation presentation;
    public final List<ContentItem> items = new ArrayList<>();
    /** Raw objects of the pages loaded so far: the start of the next page. */
    public int loadedCount;
    public SectionRow sectionRow;
    /** Whether the row has more results than it shows. */
    public boolean hasMore;
    /** Opens the row's details from the "More" cell. */
    public BaseRowFragment owner;

    public ItemRowAdapter(BaseRowFragment fragment, RowPresentation presentation) {
        this.fragment = fragment;
        this.presentation = presentation;
    }

    /**
     * The trailing cell needs more results, an owner to open them and at least one item. An empty
     * row therefore never shows a lone trailing cell.
     */
    public boolean showsMore() {
        return hasMore && owner != null && !items.isEmpty();
    }

    @Override
    public int getItemCount() {
        // E.g. 10 items with showsMore true give 11 positions, the last of them MORE.
        return items.size() + (showsMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the items is the trailing cell; getItemCount allows at most one such
        // position.
        return position < items.size() ? ITEM : MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == ITEM ? R.layout.item_row : R.layout.item_row_more;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // In a grid the column decides the width, so cells fill it; in a linear row they take the
        // computed width.
        boolean grid = parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager;
        Dimension size = itemSize();
        // Both view types get the same width, so the trailing cell lines up with the item cells.
        view.getLayoutParams().width = grid ? ViewGroup.LayoutParams.MATCH_PARENT : size.width;
        if (viewType == ITEM) {
            ((AspectFrameLayout) view.findViewById(R.id.item_image_frame)).setAspectRatio((float) size.width / size.height);
        }
        // The trailing cell needs no view lookups, so a plain anonymous holder carries it.
        return viewType == ITEM ? new ItemHolder(view) : new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ItemHolder)) {
            // owner is read when the cell is tapped, not when it is bound.
            holder.itemView.setOnClickListener(v -> owner.openDetails());
            return;
        }
        ItemHolder item = (ItemHolder) holder;
        ContentItem contentItem = items.get(position);
        Content content = contentItem instanceof Content ? (Content) contentItem : null;
        String imageUrl = content == null ? null : content.getImageUrl();
        // With the assets filter on, an item without an image keeps its position, but its view is
        // GONE.
        boolean hidden = presentation.assetsFilter && TextUtils.isEmpty(imageUrl);
        item.itemView.setVisibility(hidden ? View.GONE : View.VISIBLE);

        String title = content == null ? null : content.getTitle();
        String subtitle = contentItem instanceof ContentMetadata2 ? ((ContentMetadata2) contentItem).getSubtitle() : null;
        FontStyles styles = App.instance.appComponent.getFontStyles();
        // Titles are dropped when images alone are wanted or when the title is empty. showTitle
        // then picks the inline view or the one below, never both.
        boolean titles = !presentation.assetsOnly && !TextUtils.isEmpty(title);
        bindText(item.title, title, titles && !presentation.showTitle, styles.getPrimaryStyle());
        bindText(item.inlineTitle, title, titles && presentation.showTitle, styles.getPrimaryStyle());
        // Subtitles come only from ContentMetadata2 items, and only in the full layout that is not
        // images-only.
        bindText(item.subtitle, subtitle, !presentation.compactLayout && !presentation.assetsOnly, styles.getSecondaryStyle());

        int duration = contentItem instanceof ContentMetadata2 ? ((ContentMetadata2) contentItem).getDuration() : 0;
        // The bar shows only on recents rows. Its range and value are still set whenever the item
        // has a duration, e.g. 600 s with 150 played fills a quarter.
        item.progress.setVisibility(presentation.recentsRow && duration > 0 ? View.VISIBLE : View.GONE);
        if (duration > 0) {
            // Max is set before progress because ProgressBar clamps progress to the current max;
            // the other order could cut the value to a recycled cell's old max.
            item.progress.setMax(duration);
            item.progress.setProgress(((ContentMetadata2) contentItem).getPlayedSeconds());
        }

        // The placeholder is set explicitly when there is no URL, so a recycled cell does not keep
        // the previous item's image.
        if (TextUtils.isEmpty(imageUrl)) {
            item.image.setImageResource(R.drawable.home_placeholder);
        } else {
            App.instance.appComponent.imageLoader().load(imageUrl, item.image, R.drawable.home_placeholder);
        }
        // The cell and its info view report the same item, and the fragment gets the tapped view
        // to tell them apart.
        item.itemView.setOnClickListener(v -> fragment.onItemClick(v, contentItem));
        item.info.setOnClickListener(v -> fragment.onItemClick(v, contentItem));
    }

    /**
     * The text and style are applied even when the view is hidden, so a recycled view never keeps
     * a former item's text. The size passed is 85% of the style's size, rounded, e.g. 20 gives 17.
     */
    private static void bindText(TextView view, String text, boolean shown, FontStyles.TextStyle style) {
        view.setVisibility(shown && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        view.setText(text);
        AgeCalculator.applySize(view, style, Math.round(style.size * 0.85f));
    }

    /**
     * The thumbnail's size: the presentation's own, or the theme's item width (160 dp on phones,
     * 240 on tablets), three quarters of it when compact, times the scale, at 16:9.
     */
    public Dimension itemSize() {
        // A given thumbnail size wins over the theme width and over compactLayout; only scale and
        // showTitle reach it.
        if (presentation.size != null) {
            return presentation.size.withScale(presentation.scale, presentation.showTitle);
        }
        AdSettingsEntry theme = ConfigLoader.getThemeSettings().orElse(null);
        // The device type picks the tablet or phone width. When the theme or the value is missing,
        // the default 240 or 160 is used.
        Integer configured = theme == null ? null : DeviceUtils.isTablet() ? theme.getTabletWidth() : theme.getPhoneWidth();
        // E.g. a phone with no theme, compact, at scale 1: 160 × 0.75 = 120 dp wide and 120 × 9 /
        // 16 = 67.5 dp high, before conversion to pixels.
        float width = (configured != null ? configured : DeviceUtils.isTablet() ? 240 : 160)
                * (presentation.compactLayout ? 0.75f : 1f) * presentation.scale;
        return new Dimension(AgeCalculator.dpToPx(width), AgeCalculator.dpToPx(width * 9 / 16));
    }

    /**
     * Looks up the six views once per cell; bind uses each of them without a null check.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView inlineTitle;
        public final TextView subtitle;
        public final ProgressBar progress;
        public final View info;

        public ItemHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            title = view.findViewById(R.id.item_title);
            inlineTitle = view.findViewById(R.id.item_inline_title);
            subtitle = view.findViewById(R.id.item_subtitle);
            progress = view.findViewById(R.id.item_progress);
            info = view.findViewById(R.id.info);
        }
    }
}
