package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.auth.AuthManager;
import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.config.model.CastSettings;
import app.content.ContentItem;
import app.download.DataLoader;
import app.download.model.PagedResponse;
import app.entity.Entity;
import app.model.Content;
import app.ui.items.ItemRowAdapter;
import app.ui.pagersection.PagerSectionsFragment;
import app.ui.pagersection.SectionFragment;

import java.util.Optional;

/**
 * A row of items in a RecyclerView: its layout, decoration and adapter come from the subclass,
 * which loads the pages. The next page is asked for when the user scrolls near the last item
 * while the server counts more results than are loaded; a standalone row (the only row of the
 * only section on its screen) also when its last item is laid out, as its screen scrolls it. A
 * locked item asks a signed-out user to log in; any other opens its details.
 */
public abstract class RowFragmentBase extends Fragment {
    public ItemRowAdapter rowAdapter;
    public int rowPadding;
    public boolean isStandalone;
    public FontStyles fontStyles;
    public int accentColor;
    public Optional<AdSettingsEntry> adSettings;
    public Optional<CastSettings> castSettings;
    public RecyclerView recyclerView;
    /** Results the row's last page counted in all. */
    public int totalResults;
    /** A page has been asked for and has not arrived. */
    public boolean loading;
    /** Counts the refreshes, so a page asked for before one is dropped. */
    public int generation;

    public abstract void showLoginDialog(int message, int title);

    public abstract RecyclerView.ItemDecoration createItemDecoration();

    public abstract void onRowCleared();

    public abstract void openItemDetails(ContentItem item);

    public abstract void loadRowContent(int startIndex);

    public abstract void setupAdapter();

    /** A horizontal list. */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontStyles = App.instance.appComponent.getFontStyles();
        adSettings = ConfigLoader.getThemeSettings();
        castSettings = ConfigLoader.getOptions();
        rowPadding = AgeCalculator.dpToPx(adSettings.map(AdSettingsEntry::getRowPadding).orElse(8));
        accentColor = adSettings.map(AdSettingsEntry::getButtonColor).orElse(fontStyles.getPrimaryStyle().color);
        Fragment section = getParentFragment();
        Fragment screen = section == null ? null : section.getParentFragment();
        isStandalone = section instanceof SectionFragment && screen instanceof PagerSectionsFragment
                && ((SectionFragment) section).section.getRows().size() == 1
                && ((PagerSectionsFragment) screen).sections.size() == 1;
    }

    /** Sets up the list (R.id.recyclerView) and loads the first page. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        setupAdapter();
        recyclerView.setAdapter(rowAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                if ((dx != 0 || dy != 0 || isStandalone) && isNearEnd()) {
                    loadNextPage();
                }
            }
        });
        loadRowContent(0);
    }

    public boolean isNearEnd() {
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        return layout instanceof LinearLayoutManager
                && ((LinearLayoutManager) layout).findLastVisibleItemPosition() >= rowAdapter.items.size() - 2;
    }

    /** Asks for the page after those loaded, unless one is on its way or all are loaded. */
    public void loadNextPage() {
        if (!loading && rowAdapter != null && rowAdapter.loadedCount < totalResults) {
            loadRowContent(rowAdapter.loadedCount);
        }
    }

    /**
     * The loader, called on the main thread (pages arrive on the network's threads), that first
     * notes the page's total. Marks a page as asked for.
     */
    public <T extends Entity> DataLoader<T> onMain(DataLoader<T> loader) {
        loading = true;
        int asked = generation;
        Handler main = new Handler(Looper.getMainLooper());
        return result -> main.post(() -> {
            if (asked != generation) {
                return;
            }
            PagedResponse<T> page = result.data;
            if (page != null) {
                totalResults = page.getTotalResults();
            }
            loader.load(result);
        });
    }

    public void onLoadingFinished() {
        loading = false;
    }

    /** Drops the items and loads the row again from its first page. */
    public void refreshRow() {
        if (rowAdapter == null || getView() == null) {
            return;
        }
        generation++;
        rowAdapter.items.clear();
        rowAdapter.loadedCount = 0;
        totalResults = 0;
        rowAdapter.notifyDataSetChanged();
        onRowCleared();
        loadRowContent(0);
    }

    public void onItemClick(View view, ContentItem item) {
        if (item instanceof Content && ((Content) item).isLocked() && !AuthManager.isLoggedIn()) {
            showLoginDialog(R.string.home_login_message, R.string.home_login_title);
            return;
        }
        openItemDetails(item);
    }
}
