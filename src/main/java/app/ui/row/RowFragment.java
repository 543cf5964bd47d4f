/*
 * Leaves paging to scrolling, so a focus change needs no action. Details replace the
 * content_layout container with a section fragment. The transaction goes on the back stack, so
 * Back returns to the row.
 */
package app.ui.row;

import androidx.fragment.app.FragmentActivity;

import com.tricoast.darkmatter.R;

import app.config.model.Section;
import app.config.model.SectionFactory;
import app.ui.SectionFragmentFactory;

/**
 * A plain row on a phone: a horizontal list of compact items that pages as it is scrolled. Its
 * details are its detail section, or the row alone, on the whole screen.
 */
public class RowFragment extends BaseRowFragment {

    @Override
    public void setRowFocus(boolean hasMore) {
        // More results come in as the list is scrolled.
    }

    @Override
    public void openDetails() {
        FragmentActivity activity = getActivity();
        // A fragment that is not attached has no activity, and the request is dropped.
        if (activity == null) {
            return;
        }
        // A row without its own detail section is wrapped into a section made from the row itself.
        Section section = row.getDetailSection() != null ? row.getDetailSection() : SectionFactory.of(row);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, SectionFragmentFactory.newSectionFragment(section))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean isCompactLayout() {
        return true;
    }
}
