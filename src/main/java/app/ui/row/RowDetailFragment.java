/*
 * Row whose details open its detail section as a full fragment in the activity's content area,
 * pushed on the back stack. setRowFocus hands paging state to the adapter, and the layout is not
 * compact.
 */
package app.ui.row;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tricoast.darkmatter.R;

import app.config.model.SectionRow;
import app.ui.SectionFragmentFactory;

public class RowDetailFragment extends BaseRowFragment {

    public static RowDetailFragment newInstance(SectionRow sectionRow, boolean isTitleEnabled, Integer rowIndex) {

        RowDetailFragment fragment = new RowDetailFragment();

        Bundle args = new Bundle();
        // Keys match those read in BaseRowFragment.onCreate; the boxed Integer and Boolean come
        // back through getInt and getBoolean.
        args.putSerializable("param_row", sectionRow);
        args.putSerializable("param_index", rowIndex);
        args.putSerializable("param_isEnableTitle", isTitleEnabled);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setRowFocus(boolean hasMore) {
        rowAdapter.hasMore = hasMore;
        rowAdapter.owner = this;
    }

    @Override
    public void openDetails() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // The factory builds the fragment for the row's detail section.
        Fragment rowFragment = SectionFragmentFactory.newSectionFragment(row.getDetailSection());

        transaction.replace(R.id.content_layout, rowFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean isCompactLayout() {
        return false;
    }
}
