/*
 * Starts the app with StartTest.start under Robolectric and reaches row fragments through
 * HomeTest's home, section and row helpers. It then drives those rows as a user would, using
 * StartTest.runUntil to wait wherever loading, images, fragment changes or events finish later.
 * The first three tests share that path: find a row, act on it or on the player, then read the
 * adapter's items and views. Paging is checked against the requests the test server records, and
 * kept videos against the lists in localContentManager's storage. The last test uses RowState
 * alone, with no activity.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.prinorix.app.App;
import com.prinorix.playback.PlaybackActivity;
import com.tricoast.darkmatter.R;

import app.config.model.Section;
import app.events.FavoritesRefreshEvent;
import app.events.PlaylistUpdatedEvent;
import app.events.RecentsRefreshEvent;
import app.model.Content;
import app.playback.PlaybackRun;
import app.playback.ui.PlaybackFragment;
import app.share.Links;
import app.startup.StartTest;
import app.ui.items.ItemRowAdapter;
import app.ui.pagersection.PagerSectionsFragment;
import app.ui.row.BaseRowFragment;
import app.ui.row.RowState;
import app.ui.row.VideoDetailFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rows' items from the server (or the local storage), page by page, and what they open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class RowsTest {

    /**
     * Goes from the home pager to the section at this index and then to the row with this
     * parameter; the cast throws ClassCastException if what is found there is not a
     * BaseRowFragment.
     */
    static BaseRowFragment row(FragmentActivity main, int section, String parameter) {
        return (BaseRowFragment) HomeTest.row(HomeTest.section(HomeTest.home(main), section), parameter);
    }

    /**
     * RecyclerView gives null for a position that is not laid out, so callers must scroll there
     * and wait for a holder first.
     */
    static ItemRowAdapter.ItemHolder item(BaseRowFragment row, int position) {
        return (ItemRowAdapter.ItemHolder) row.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads the adapter's data rather than the views, so it also works for items that are off
     * screen, such as the two on the second page.
     */
    static String title(BaseRowFragment row, int position) {
        return ((Content) row.rowAdapter.items.get(position)).getTitle();
    }

    @Test
    public void rowsShowTheirItemsPageByPageAndOpenThem() throws Exception {
        FragmentActivity main = (FragmentActivity) StartTest.start();
        BaseRowFragment featured = row(main, 0, "featured");
        // The first page of the featured row holds five items; the server has seven in all.
        assertEquals(5, featured.rowAdapter.items.size());
        assertEquals("Northern Lights", item(featured, 0).title.getText().toString());
        // The thumbnail arrives after the item is bound, so the test waits until the image view
        // holds a bitmap.
        StartTest.runUntil(() -> item(featured, 0).image.getDrawable() instanceof BitmapDrawable);
        assertTrue(item(featured, 0).image.getDrawable() instanceof BitmapDrawable);
        // The row named empty has no items, and its whole view is GONE.
        assertEquals(View.GONE, row(main, 0, "empty").getView().getVisibility());
        assertEquals(App.instance.appComponent.getFontStyles().getSecondaryStyle().color, featured.emptyTextView.getCurrentTextColor());

        // Scrolling to the end asks for the next page, which brings the last two of seven.
        featured.recyclerView.scrollBy(5000, 0);
        StartTest.runUntil(() -> featured.rowAdapter.items.size() == 7);
        assertEquals("Star Birth", title(featured, 6));
        // The next page starts at the count already held: five loaded gives start=5, which brings
        // items 5 and 6 for seven in all.
        assertTrue(StartTest.server.requests().contains("/content?row=featured&start=5"));
        featured.recyclerView.scrollBy(5000, 0);
        // The condition never holds, so this only gives the second scroll's work time to run; the
        // count staying at seven shows that no third page was added.
        StartTest.runUntil(() -> false);
        assertEquals(7, featured.rowAdapter.items.size());

        // A locked item asks a signed-out user to log in; the answer opens the login link.
        assertEquals("Dark Matter", title(featured, 5));
        // Calls the row's click handler directly with the locked item, without needing its view.
        featured.onItemClick(featured.getView(), featured.rowAdapter.items.get(5));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Log in", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Links.currentUri is set only after the positive answer has been handled, hence the wait.
        StartTest.runUntil(() -> Links.currentUri != null);
        assertEquals("loginregister", Links.currentUri.getHost());

        // A video opens its details in the row (and counts as watched); Play goes to the player.
        featured.recyclerView.scrollToPosition(0);
        // After scrolling back, position 0 has no holder until a layout pass has run.
        StartTest.runUntil(() -> item(featured, 0) != null);
        item(featured, 0).itemView.performClick();
        // The details go into the row's own child fragment manager, in the R.id.layoutRow
        // container, not into the activity's.
        StartTest.runUntil(() -> featured.getChildFragmentManager().findFragmentById(R.id.layoutRow) != null);
        VideoDetailFragment detail = (VideoDetailFragment) featured.getChildFragmentManager().findFragmentById(R.id.layoutRow);
        // Opening the details alone puts the video first in the recents list of local storage.
        assertTrue(App.instance.appComponent.localContentManager.storage.list("recents").get(0).contains("Northern Lights"));
        detail.getView().findViewById(R.id.detail_play).performClick();
        // Robolectric keeps the intents the activity started; the next one must be the player,
        // carrying the video as a Serializable extra.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Northern Lights", ((Content) player.getSerializableExtra(PlaybackActivity.EXTRA_VIDEO)).getTitle());
        detail.getView().findViewById(R.id.detail_close).performClick();
        StartTest.runUntil(() -> featured.getChildFragmentManager().findFragmentById(R.id.layoutRow) == null);
        assertEquals(null, featured.getChildFragmentManager().findFragmentById(R.id.layoutRow));
    }

    @Test
    public void aGridRowsMoreOpensTheRowInAPager() throws Exception {
        FragmentActivity main = (FragmentActivity) StartTest.start();
        BaseRowFragment grid = row(main, 1, "all");
        assertTrue(grid.rowAdapter.showsMore());
        // A click at adapter position 5 is what opens the pager, so that slot holds the row's More
        // entry.
        grid.recyclerView.findViewHolderForAdapterPosition(5).itemView.performClick();
        // The home pager is replaced; the wait ends once its first section is no longer Home.
        StartTest.runUntil(() -> !(HomeTest.home(main).sections.get(0).getTitle().equals("Home")));
        PagerSectionsFragment pager = HomeTest.home(main);
        Section only = pager.sections.get(0);
        assertEquals(1, pager.sections.size());
        assertEquals("All Videos", only.getTitle());
        assertEquals(View.GONE, pager.header.getVisibility());
        // The pager holds only this row's section, has no header and adds one back stack entry.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        // Alone on its screen, the row loads its pages as they are laid out.
        BaseRowFragment alone = row(main, 0, "all");
        // The fragment can be found before its adapter exists, so the null check comes before
        // counting.
        StartTest.runUntil(() -> alone.rowAdapter != null && alone.rowAdapter.items.size() == 7);
        assertTrue(alone.isStandalone);
        assertEquals(7, alone.rowAdapter.items.size());
        // Standalone, the row loads both pages (all seven items) and shows no More entry.
        assertFalse(alone.rowAdapter.showsMore());
    }

    @Test
    public void thePlayersFavouriteBoxAndPlaylistButtonKeepTheVideoForTheRows() throws Exception {
        FragmentActivity main = (FragmentActivity) StartTest.start();
        BaseRowFragment favourites = row(main, 0, "favorites");
        assertEquals(View.GONE, favourites.getView().getVisibility());

        PlaybackFragment player = PlaybackRun.player(PlaybackRun.open(StartTest.play(main, 0)));
        player.favoriteCheckBox.performClick();
        StartTest.runUntil(() -> favourites.getView().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, favourites.getView().getVisibility());
        assertEquals("Northern Lights", title(favourites, 0));
        // The playlist before any press, compared with the list after each removal.
        List<String> playlist = App.instance.appComponent.localContentManager.storage.list("playlists");
        // Three presses toggle the video in, out (back to the snapshot) and in again, so v1 stays
        // in the playlist for the checks after the video changes.
        player.addToPlaylistButton.performClick();
        assertTrue(App.instance.appComponent.localContentManager.storage.list("playlists").get(0).contains("Northern Lights"));
        player.addToPlaylistButton.performClick();
        assertEquals(playlist, App.instance.appComponent.localContentManager.storage.list("playlists"));
        player.addToPlaylistButton.performClick();

        // The next video's box starts unticked and leaves v1 a favourite; ticked and unticked, v2 comes and goes.
        player.videoFragment.playerView.controller.nextButton.performClick();
        StartTest.runUntil(() -> "v2".equals(PlaybackRun.service.get().currentVideo().getId()));
        // The box follows the current video, so it is unticked for v2 while v1 is still a
        // favourite.
        assertFalse(player.favoriteCheckBox.isChecked());
        player.favoriteCheckBox.performClick();
        StartTest.runUntil(() -> favourites.rowAdapter.items.size() == 2);
        assertEquals(2, favourites.rowAdapter.items.size());
        // The newest favourite comes first: v2's title at index 0, then v1's.
        assertEquals("Deep Field", title(favourites, 0));
        player.favoriteCheckBox.performClick();
        StartTest.runUntil(() -> favourites.rowAdapter.items.size() == 1);
        assertEquals("Northern Lights", title(favourites, 0));

        // Reached again, the kept v1 shows as kept; one tap on each takes it out.
        player.videoFragment.playerView.controller.previousButton.performClick();
        StartTest.runUntil(() -> "v1".equals(PlaybackRun.service.get().currentVideo().getId()));
        assertTrue(player.favoriteCheckBox.isChecked());
        // The playlist button shows the remove drawable because the third press above left v1 in
        // the playlist.
        assertEquals(R.drawable.button_unlist, shadowOf(player.addToPlaylistButton.getDrawable()).getCreatedFromResId());
        player.favoriteCheckBox.performClick();
        StartTest.runUntil(() -> favourites.getView().getVisibility() == View.GONE);
        assertEquals(View.GONE, favourites.getView().getVisibility());
        player.addToPlaylistButton.performClick();
        assertEquals(playlist, App.instance.appComponent.localContentManager.storage.list("playlists"));
    }

    @Test
    public void aPausedRowKeepsTheEventsThatConcernItForItsResume() {
        app.config.model.SectionRow favourites = new com.google.gson.Gson().fromJson("{\"favorites\":true}", app.config.model.SectionRow.class);
        RowState state = new RowState(favourites);
        state.onFavoritesRefresh(new FavoritesRefreshEvent());
        // An event that reaches a running row leaves nothing pending.
        assertFalse(state.matches(RowState.FAVORITES, app.config.model.SectionRow::isFavorites));

        state.paused = true;
        state.onRecentsRefresh(new RecentsRefreshEvent());
        state.onPlaylistUpdated(new PlaylistUpdatedEvent(new PlaylistUpdatedEvent.Update("v1", false)));
        state.onFavoritesRefresh(new FavoritesRefreshEvent());
        // Recents and playlist events held while paused give no match for this favourites row.
        assertFalse(state.matches(RowState.RECENTS, app.config.model.SectionRow::isRecents));
        assertFalse(state.matches(RowState.PLAYLIST, app.config.model.SectionRow::isPlaylist));
        assertTrue(state.matches(RowState.FAVORITES, app.config.model.SectionRow::isFavorites));
        // The second call is false, so matches takes the held event away and a resume acts on it
        // once.
        assertFalse(state.matches(RowState.FAVORITES, app.config.model.SectionRow::isFavorites));
    }
}
