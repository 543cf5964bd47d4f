/*
 * Row that lays items out in a grid with the row's column count, or otherwise in a vertical list
 * that may be reversed, with nested scrolling off. setRowFocus stores whether more results exist,
 * and openDetails uses that flag to open the row as a single pager section in the activity's
 * content area. With the title disabled the flag also goes to the adapter. An optional level badge
 * is bound beside the title.
 */
package app.ui.row;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.ui.view.custom.LevelBadge;
import com.tricoast.darkmatter.R;

import app.config.model.CastSettings;
import app.config.model.SectionFactory;
import app.content.badge.BadgeLevel;
import app.ui.pagersection.PagerSectionsFragment;
import app.ui.ViewUtils;

import java.util.ArrayList;

public class GridRowFragment extends BaseRowFragment {
    public boolean hasMore = false;
    public boolean hasLevelBadge;

    @Override
    public void setRowFocus(boolean hasMore) {
        // With the title enabled, the details icon follows the "more results" flag. Otherwise the
        // adapter holds the flag too.
        this.hasMore = hasMore;
        if (isTitleEnabled) {
            // The details icon is found in the current view and hidden once everything is loaded.
            ViewUtils.setVisibility(getView(), R.id.detailsIconView, hasMore ? View.VISIBLE : View.GONE);
        } else {
            rowAdapter.hasMore = hasMore;
            rowAdapter.owner = this;
        }
    }

    @Override
    public void openDetails() {
        // setRowFocus sets this while the row has more results.
        if (!hasMore) return;
        // The single section built from this row is passed under "param_pager_section".
        ArrayList<Object> sections = new ArrayList<>();
        sections.add(SectionFactory.of(row));

        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new PagerSectionsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_pager_section", sections);
        fragment.setArguments(bundle);
        transaction.replace(R.id.content_layout, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean isCompactLayout() {
        return true;
    }

    @Override
    public void bindTitle(View view) {
        super.bindTitle(view);
        // The badge appears only when enabled in the settings and the row carries a badge level.
        if (hasLevelBadge && row.getBadge() != null && row.getBadge().getLevel() != null) {
            BadgeLevel level = row.getBadge().getLevel();
            LevelBadge badge = view.findViewById(R.id.levelBadge);
            badge.setLevel(level);
            ViewUtils.setMargins(badge, rowPadding, rowPadding / 2, 0, rowPadding / 2);
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Example: a grid row with 3 columns gets a three-span GridLayoutManager.
        if (row.isGrid()) {
            return new GridLayoutManager(getContext(), row.getGridSettings().getColumnCount());
        } else {
            return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, row.isReversed());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasLevelBadge = castSettings.map(CastSettings::hasLevelBadge).orElse(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nested scrolling off leaves scrolling to an enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        ViewUtils.setStartMargin(recyclerView, rowPadding);
    }

    @Override
    public void setEmptyState(boolean empty) {
        super.setEmptyState(empty);
        // With the header hidden the row never hides, so the list's start margin is dropped only
        // while it is empty.
        if (isHeaderHidden) {
            ViewUtils.setStartMargin(recyclerView, empty ? 0 : rowPadding);
        }
    }
}
