/*
 * Finds the home's pager fragment, its section fragments and their rows by tag, and checks them
 * against the server replacement's content. The first test checks the tab titles, that tab taps
 * and pager swipes keep the header and pager in step, which fragment type each row gets, and when
 * "no content" shows. The second test lowers DeviceUtils.maxCount so that a section leaves rows
 * out, then restores it in a finally block because static state outlives a test in the sandbox.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tricoast.darkmatter.R;

import app.startup.DeviceUtils;
import app.startup.StartTest;
import app.ui.pagersection.PagerSectionsFragment;
import app.ui.pagersection.SectionFragment;
import app.ui.pagersection.SectionPagerAdapter;
import app.ui.row.GridRowFragment;
import app.ui.row.RowDetailFragment;
import app.ui.row.RowFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home's sections as tabs of a pager, each adding its rows by type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class HomeTest {

    static PagerSectionsFragment home(FragmentActivity main) {
        return (PagerSectionsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    static SectionFragment section(PagerSectionsFragment home, int index) {
        // The sections come from the adapter's list in tab order, so index 3 is the fourth tab.
        return ((SectionPagerAdapter) home.pager.getAdapter()).fragments.get(index);
    }

    static Fragment row(SectionFragment section, String parameter) {
        // Rows are tagged "{row=" + parameter + "}"; a row that was never added gives null.
        return section.getChildFragmentManager().findFragmentByTag("{row=" + parameter + "}");
    }

    @Test
    public void sectionsAreTabsThatFollowTapsAndSwipesAndAddTheirRowsByType() throws Exception {
        PagerSectionsFragment home = home((FragmentActivity) StartTest.start());

        // (Then Radio, while its service is on.)
        List<String> titles = new ArrayList<>();
        // Each header item is a pair whose first element is the tab title. Only the first four
        // titles are compared, since Radio may follow them.
        home.headerAdapter.items.forEach(pair -> titles.add(pair.first));
        assertEquals(List.of("Home", "Discover", "Picks", "Members"), titles.subList(0, 4));
        assertEquals(View.VISIBLE, home.header.getVisibility());

        // Tapping the third tab must move both the pager and the header's selection to index 2.
        home.header.findViewHolderForAdapterPosition(2).itemView.performClick();
        StartTest.runUntil(() -> false);
        assertEquals(2, home.pager.getCurrentItem());
        assertEquals(2, home.headerAdapter.selectedIndex);
        home.pager.setCurrentItem(1, true);
        // The smooth scroll and the selection change finish only when the looper runs, so the full
        // wait comes before the check.
        StartTest.runUntil(() -> false);
        assertEquals(1, home.headerAdapter.selectedIndex);

        // A plain row (on a phone), a grid and a table.
        assertTrue(row(section(home, 0), "featured") instanceof RowFragment);
        assertTrue(row(section(home, 1), "all") instanceof GridRowFragment);
        assertTrue(row(section(home, 2), "picks") instanceof RowDetailFragment);

        // "No content" shows only where every row came back hidden (a locked and an empty one).
        assertEquals(View.GONE, section(home, 0).noContentLayout.getVisibility());
        // The Members section shows "no content" because its locked row and its empty row are both
        // hidden, which the next check confirms for the "members" row.
        assertEquals(View.VISIBLE, section(home, 3).noContentLayout.getVisibility());
        assertEquals(View.GONE, row(section(home, 3), "members").getView().getVisibility());
    }

    @Test
    public void noContentShowsWhereTheRowsPastTheWeightAreLeftOutAndTheAddedOnesAreHidden() throws Exception {
        // A weight of one: the Members section adds only its locked row.
        int maxCount = DeviceUtils.maxCount;
        // maxCount drops by computeWeight(true, true) - 1: for a weight of 4 it drops by 3,
        // leaving room for one unit.
        DeviceUtils.maxCount -= DeviceUtils.computeWeight(true, true) - 1;
        try {
            PagerSectionsFragment home = home((FragmentActivity) StartTest.start());
            // The "soon" row lies past the weight, so it is never added and its tag lookup gives
            // null.
            assertEquals(null, row(section(home, 3), "soon"));
            assertEquals(View.VISIBLE, section(home, 3).noContentLayout.getVisibility());
        } finally {
            DeviceUtils.maxCount = maxCount;
        }
    }
}
