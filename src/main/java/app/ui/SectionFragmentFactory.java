package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.config.model.Section;
import app.ui.pagersection.PagerSectionsFragment;

import java.util.ArrayList;

/**
 * Makes the screen that shows a section: a pager with the section as its one page.
 */
public final class SectionFragmentFactory {

    private SectionFragmentFactory() {
    }

    public static Fragment newSectionFragment(Section section) {
        ArrayList<Section> sections = new ArrayList<>();
        sections.add(section);
        Bundle args = new Bundle();
        args.putSerializable("param_pager_section", sections);
        Fragment fragment = new PagerSectionsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
