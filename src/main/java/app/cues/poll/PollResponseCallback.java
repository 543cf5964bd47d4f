package app.cues.poll;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.network.exception.DataRequestException;
import com.tricoast.darkmatter.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.model.Section;
import app.download.DataResult;
import app.download.ResultListener;
import app.screens.pager.poll.PollPagerFragment;

/**
 * Result handler for PollFragment's section load. The pager is built in the owner's child fragment
 * manager.
 */
public final  class PollResponseCallback implements ResultListener {
    public final PollFragment owner;

    @Override
    public final void onResult(DataResult result) {
        PollFragment it = this.owner;
        int sections = PollFragment.NO_VALUE;

        try {
            // getOrThrow throws DataRequestException on failure, and that is only logged.
            Section sections2 = (Section) result.getOrThrow();
            if (sections2 != null) {
                it.section = sections2;
                // The section is stored even when empty; the pager fragment is added only when it
                // has items.
                if (!sections2.getItems().isEmpty()) {
                    FragmentManager childFragmentManager = it.getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    Fragment pollFragment = new PollPagerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("param_pager_section", sections2);
                    pollFragment.setArguments(bundle);
                    transaction.replace(R.id.columns_content, pollFragment, "POLL");
                    transaction.commitAllowingStateLoss();
                }
            }
        }
        catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            // In finally, so onLoadFinished runs on success, on a null or empty section, and on
            // failure alike.
            it.onLoadFinished();
        }
    }

    public PollResponseCallback(PollFragment owner) {
        this.owner = owner;
    }
}
