/*
 * Supplies the ViewPager with one SectionFragment per Section, built from the list given at
 * construction. getItem creates a fresh fragment only when FragmentPagerAdapter has none for a
 * position. instantiateItem records whichever instance the base class returns in fragments, and
 * destroyItem drops it, so the map holds only currently instantiated pages, keyed by position.
 */
package app.ui.pagersection;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.config.model.Section;

import java.util.List;

public class SectionPagerAdapter extends FragmentPagerAdapter {
    public SparseArray<SectionFragment> fragments = new SparseArray<>();
    public final List<Section> sections;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return this.sections.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SectionFragment sectionFragment = (SectionFragment) super.instantiateItem(container, position);
        this.fragments.put(position, sectionFragment);
        return sectionFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Section section = this.sections.get(position);
        Fragment sectionFragment = new SectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("section", section);
        sectionFragment.setArguments(bundle);
        return sectionFragment;
    }

    public SectionPagerAdapter(FragmentManager fragmentManager, List<Section> sections) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint callbacks instead of capping
        // non-current pages' lifecycle at STARTED.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.sections = sections;
    }
}
