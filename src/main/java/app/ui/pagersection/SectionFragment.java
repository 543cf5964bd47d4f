/*
 * Shows one section's rows as child fragments stacked in R.id.rows, plus an empty-state view when
 * none of them turns out visible. onCreate reads the section and the title flag, and onViewCreated
 * finds and styles the empty view. onResume adds up to computeWeight row fragments, choosing each
 * fragment type from the row's type string. onRowLoaded counts reported loads against the
 * totalCount set in onResume.
 */
package app.ui.pagersection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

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

import timber.log.Timber;

public class SectionFragment extends BaseFragment {
    /**
     * loadedCount, visibleCount and totalCount are reset together in onResume and compared in
     * onRowLoaded.
     */
    public int loadedCount = 0;
    public View noContentLayout;
    public Section section;
    public int totalCount = 0;
    public int visibleCount = 0;
    public boolean enableTitle;

    /**
     * Each row calls this once when it finishes loading; visible tells whether that row ended up
     * visible.
     */
    public void onRowLoaded(boolean visible) {
        this.loadedCount++;
        if (visible) {
            this.visibleCount++;
        }
        // The equality test fires once per round. Example: totalCount 3 with reports true, false,
        // false reaches loadedCount 3 with visibleCount 1, so the empty view hides.
        if (this.totalCount == this.loadedCount) {
            // The empty view is GONE when at least one row is visible, and VISIBLE only when all
            // rows came back hidden.
            this.noContentLayout.setVisibility(this.visibleCount != 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false and feeds the row cap from DeviceUtils.computeWeight, while grid and
        // table rows use the section's own isTitleEnabled instead.
        this.enableTitle = ((Boolean) config.map(AdSettingsEntry::isEnableTitle).orElse(Boolean.FALSE)).booleanValue();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.section = (Section) arguments.getSerializable("section");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_section, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("updateRows");
        // The counters are reset on every resume because row fragments report again each time.
        // Only the rows added below (at most computeWeight) report.
        if (getView() != null && this.section != null && this.section.getRows() != null) {
            // Example: 7 rows and a weight of 4 give totalCount 4 and add rows 0 to 3, while 2
            // rows give totalCount 2.
            int computeWeight = DeviceUtils.computeWeight(this.enableTitle, true);
            this.totalCount = Math.min(this.section.getRows().size(), computeWeight);
            this.visibleCount = 0;
            this.loadedCount = 0;
            // Hidden at the start of each round until onRowLoaded decides.
            this.noContentLayout.setVisibility(View.GONE);
            int index = 0;
            while (index < computeWeight && index < this.section.getRows().size()) {
                SectionRow sectionRow = this.section.getRows().get(index);
                // The section title is set on the row before the row is serialized into a
                // fragment's arguments.
                sectionRow.setSectionTitle(this.section.getTitle());
                // The row's parameters string is the fragment tag. A row whose tag already exists
                // is not added again, and of two rows with equal parameter strings only the first
                // gets a fragment.
                if (getChildFragmentManager().findFragmentByTag(sectionRow.getParameters().toString()) == null) {
                    Fragment fragment;
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    // getType must not be null, because a switch on a null String throws
                    // NullPointerException.
                    switch (sectionRow.getType()) {
                        // An empty type gets a plain Fragment with no arguments.
                        case "":
                            fragment = new Fragment();
                            break;
                        case "grid":
                            fragment = new GridRowFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("param_row", sectionRow);
                            bundle.putBoolean("param_isEnableTitle", this.section.isTitleEnabled());
                            fragment.setArguments(bundle);
                            break;
                        case "table":
                            // Table rows also receive their position in the section.
                            fragment = RowDetailFragment.newInstance(sectionRow, this.section.isTitleEnabled(), index);
                            break;
                        default:
                            // An unknown type shows as a list on tablets and as a plain row
                            // elsewhere.
                            if (DeviceUtils.isTablet()) {
                                fragment = new ListRowFragment();
                                Bundle args = new Bundle();
                                args.putSerializable("param_row", sectionRow);
                                fragment.setArguments(args);
                            } else {
                                fragment = new RowFragment();
                                Bundle args = new Bundle();
                                args.putSerializable("param_row", sectionRow);
                                fragment.setArguments(args);
                            }
                            break;
                    }
                    // Each fragment is committed in its own transaction.
                    transaction.add(R.id.rows, fragment, sectionRow.getParameters().toString());
                    transaction.commit();
                }
                index++;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.noContentLayout = view.findViewById(R.id.no_content_layout);
        TextView textView = view.findViewById(R.id.no_content_text);
        FontStyles styles = App.instance.appComponent.getFontStyles();
        textView.setTypeface(styles.getSecondaryStyle().typeface);
        // The empty-state text is 80% of the secondary size, so 20 becomes 16, and it takes the
        // primary style's color.
        textView.setTextSize(styles.getSecondaryStyle().size * 0.8f);
        textView.setTextColor(styles.getPrimaryStyle().color);
    }
}
