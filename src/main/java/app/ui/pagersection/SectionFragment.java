package app.ui.pagersection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.startup.DeviceUtils;
import app.ui.FontStyles;
import app.config.model.AdSettingsEntry;
import app.config.model.Section;
import app.config.model.SectionRow;
import app.ui.row.GridRowFragment;
import app.ui.row.ListRowFragment;
import app.ui.row.RowDetailFragment;
import app.ui.row.RowFragment;
import app.ui.base.BaseFragment;

import o.a.a;

/**
 * Shows the rows of one Section as child fragments, plus a no-content view when none of them is
 * visible.
 */
public class SectionFragment extends BaseFragment {
    public int loadedCount = 0;
    public View noContentLayout;
    public Section section;
    public int totalCount = 0;
    public int visibleCount = 0;
    public boolean enableTitle;

    /**
     * Each row calls this once when it finishes loading; z tells whether that row ended up
     * visible.
     */
    public void onRowLoaded(boolean z) {
        int i = 1;
        this.loadedCount++;
        if (z) {
            this.visibleCount++;
        }
        // The decision waits until every expected row has reported, so a row that is still loading
        // never flashes the empty view.
        if (this.totalCount == this.loadedCount) {
            z = this.visibleCount != 0;
            View view = this.noContentLayout;
            if (!z) {
                i = 0;
            }
            // The empty view is GONE (8) when at least one row is visible, and VISIBLE (0) only
            // when all rows came back hidden.
            view.setVisibility(i != 0 ? 8 : 0);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title setting is treated as false when it is absent from the config.
        this.enableTitle = ((Boolean) config.e(AdSettingsEntry::isEnableTitle).i(Boolean.FALSE)).booleanValue();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.section = (Section) arguments.getSerializable("section");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_page_section, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        a.d.a("updateRows", new Object[0]);
        // The counters are reset on every resume because row fragments report again each time.
        // Only the rows added below (at most computeWeight) report.
        if (getView() != null && this.section != null && this.section.getRows() != null) {
            int computeWeight = DeviceUtils.computeWeight(this.enableTitle, true);
            this.totalCount = Math.min(this.section.getRows().size(), computeWeight);
            this.visibleCount = 0;
            this.loadedCount = 0;
            // The empty view stays hidden until all rows have reported through onRowLoaded.
            this.noContentLayout.setVisibility(8);
            int i2 = 0;
            // Only the first computeWeight rows are added. For example, with 10 rows and a weight
            // of 4, rows 0 to 3 are added.
            while (i2 < computeWeight && i2 < this.section.getRows().size()) {
                SectionRow sectionRow = (SectionRow) this.section.getRows().get(i2);
                sectionRow.setSectionTitle(this.section.getTitle());
                // The tag is the row's parameters string, so a row already attached from an
                // earlier resume is not added a second time.
                if (getChildFragmentManager().findFragmentByTag(sectionRow.getParameters().toString()) == null) {
                    Fragment fragment;
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    FragmentTransaction aVar = childFragmentManager.beginTransaction();
                    String str = sectionRow.getType();
                    int type = -1;
                    // Each hash match is checked again with equals, so a colliding type string
                    // falls through to the default branch.
                    switch (str.hashCode()) {
                        case 0:
                            if (str.equals("")) {
                                type = 0;
                                break;
                            }
                            break;
                        case 3181382:
                            if (str.equals("grid")) {
                                type = 1;
                                break;
                            }
                            break;
                        case 110115790:
                            if (str.equals("table")) {
                                type = 2;
                                break;
                            }
                            break;
                    }
                    switch (type) {
                        case 0:
                            // A row whose type is an empty string gets a blank placeholder
                            // fragment.
                            fragment = new Fragment();
                            break;
                        case 1:
                            if (i2 == 0) {
                                Integer sessionCount = DeviceUtils.sessionCount;
                            }
                            boolean u = this.section.isTitleEnabled();
                            fragment = new GridRowFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("param_row", sectionRow);
                            bundle.putBoolean("param_isEnableTitle", u);
                            fragment.setArguments(bundle);
                            break;
                        case 2:
                            if (i2 == 0) {
                                Integer sessionCount = DeviceUtils.sessionCount;
                            }
                            fragment = RowDetailFragment.newInstance(sectionRow, this.section.isTitleEnabled(), i2);
                            break;
                        default:
                            // An unknown or null-hash type shows as a list on tablets and as a
                            // plain row elsewhere.
                            if (DeviceUtils.isTablet()) {
                                fragment = new ListRowFragment();
                                Bundle bundle2 = new Bundle();
                                bundle2.putSerializable("param_row", sectionRow);
                                fragment.setArguments(bundle2);
                            } else {
                                fragment = new RowFragment();
                                Bundle bundle3 = new Bundle();
                                bundle3.putSerializable("param_row", sectionRow);
                                fragment.setArguments(bundle3);
                            }
                            break;
                    }
                    // The same tag is used here as in the lookup above, which is what prevents
                    // duplicates.
                    aVar.add(R.id.rows, fragment, sectionRow.getParameters().toString());
                    aVar.commit();
                }
                i2++;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.noContentLayout = view.findViewById(R.id.no_content_layout);
        TextView textView = (TextView) view.findViewById(R.id.no_content_text);
        FontStyles g = App.instance.appComponent.getFontStyles();
        textView.setTypeface(g.getSecondaryStyle().typeface);
        textView.setTextSize(g.getSecondaryStyle().size * 0.8f);
        textView.setTextColor(g.getPrimaryStyle().color);
    }
}
