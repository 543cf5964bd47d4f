package app.ui.pagersection;

import app.ui.AgeCalculator;
import app.ui.base.ConfigHolder;

import h.a.j0.g_2;

/**
 * Maps the configured indicator color to the value actually used for drawing.
 */
public final class IndexMapper implements g_2 {
    public final PagerSectionsFragment pager;

    @Override
    public final Object apply(Object obj) {
        ConfigHolder holder = this.pager;
        Integer num = (Integer) obj;
        // A dark accent color replaces any configured color with -1, which as an ARGB int is
        // opaque white.
        return AgeCalculator.isDarkColor(holder.accentColor) ? -1 : num.intValue();
    }

    public IndexMapper(PagerSectionsFragment pagerSectionsFragment) {
        this.pager = pagerSectionsFragment;
    }
}
