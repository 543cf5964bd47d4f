/*
 * Handles a section load for a PollFragment. A section with items is stored on the owner and shown
 * in a new PollPagerFragment in the owner's columns_content container, tagged "POLL". A load
 * failure is printed, and owner.onLoadFinished() runs in every case through the finally block.
 */
package app.cues.poll;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prinorix.network.exception.DataRequestException;
import com.tricoast.darkmatter.R;

import app.config.model.Section;
import app.download.DataResult;
import app.download.ResultListener;
import app.screens.pager.poll.PollPagerFragment;

public final  class PollResponseCallback implements ResultListener {
    public final PollFragment owner;

    @Override
    public final void onResult(DataResult result) {
        try {
            Section section = (Section) result.getOrThrow();
            // A null section leaves owner.section as it was; an empty one is stored, but no pager
            // is shown.
            if (section != null) {
                owner.section = section;
                if (!section.getItems().isEmpty()) {
                    FragmentManager childFragmentManager = owner.getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    Fragment pagerFragment = new PollPagerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("param_pager_section", section);
                    pagerFragment.setArguments(bundle);
                    // replace swaps out any pager from an earlier load instead of stacking a
                    // second one.
                    transaction.replace(R.id.columns_content, pagerFragment, "POLL");
                    transaction.commit();
                }
            }
        }
        catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            owner.onLoadFinished();
        }
    }

    public PollResponseCallback(PollFragment owner) {
        this.owner = owner;
    }
}
