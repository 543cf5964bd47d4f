/*
 * Used by PagerSectionsFragment's Optional chain to turn the configured header indicator color
 * into the color it uses, reading the fragment's accentColor when apply runs rather than at
 * construction.
 */
package app.ui.pagersection;

import android.graphics.Color;

import app.ui.AgeCalculator;

import java.util.function.Function;

public final class IndexMapper implements Function {
    public final PagerSectionsFragment pager;

    @Override
    public final Object apply(Object obj) {
        Integer color = (Integer) obj;
        // A dark accent color replaces any configured color with opaque white.
        return AgeCalculator.isDarkColor(pager.accentColor) ? Color.WHITE : color.intValue();
    }

    public IndexMapper(PagerSectionsFragment pagerSectionsFragment) {
        this.pager = pagerSectionsFragment;
    }
}
