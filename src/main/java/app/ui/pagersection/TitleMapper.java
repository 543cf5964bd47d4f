/*
 * Turns each Section into a header Pair of its title, upper-cased when the fragment's upperCase
 * flag is set, and its header value, for PagerSectionsFragment's title list.
 */
package app.ui.pagersection;

import androidx.core.util.Pair;

import app.config.model.Section;

import java.util.function.Function;

public final class TitleMapper implements Function {
    public final PagerSectionsFragment pager;

    @Override
    public final Object apply(Object obj) {
        Section section = (Section) obj;
        return new Pair<>(pager.upperCase ? section.getTitle().toUpperCase() : section.getTitle(), section.getHeaderValue());
    }

    public TitleMapper(PagerSectionsFragment pagerSectionsFragment) {
        this.pager = pagerSectionsFragment;
    }
}
