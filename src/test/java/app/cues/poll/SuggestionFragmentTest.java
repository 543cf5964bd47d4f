/*
 * Checks the suggestions screen shown when an item reaches its end: the next item's name and
 * description, the server's suggestion row, and what continue, rewind, a tapped suggestion and
 * home do to the playback service. Each test opens the screen through open, which also keeps the
 * service the screen is bound to. The tests then read views off the fragment through tap and row.
 * suggestionRequests counts the suggestion calls in the shared test server's log, so a test
 * compares counts before and after an action rather than relying on totals.
 */
package app.cues.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.playback.helpers.PlaybackServiceImpl.PlaybackItem;
import com.tricoast.darkmatter.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.download.model.SuggestedPagedResponse;
import app.download.request.ResponseHandler;
import app.model.Content;
import app.playback.PlaybackRun;
import app.share.Links;
import app.startup.StartTest;

/** At the end of v1 the next item and the server's suggestions; continue, rewind, a tap, home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class SuggestionFragmentTest {
    PlaybackServiceImpl service;
    SuggestionFragment suggestions;

    /** The home's item played to its end, inline or full screen (where the suggestions' row shows). */
    void open(int item, boolean fullScreen) throws Exception {
        suggestions = CueScreens.suggestions(StartTest.start(), item, fullScreen);
        // Read only after the screen opens, because PlaybackRun.service is replaced whenever the
        // service is built again.
        service = PlaybackRun.service.get();
    }

    void tap(int id) {
        suggestions.getView().findViewById(id).performClick();
    }

    RecyclerView row() {
        return suggestions.getView().findViewById(R.id.rvSuggested);
    }

    @Test
    public void nextAndSuggestionsShowAndContinuePlaysTheNext() throws Exception {
        open(0, false);
        // The end of the played item, v1, is what asks the server for its suggestions.
        assertTrue(StartTest.server.requests().stream().anyMatch(r -> r.startsWith("/suggestions?id=v1")));
        assertEquals("Deep Field", suggestions.nameView.getText().toString());
        assertEquals("Ten thousand galaxies.", suggestions.descriptionView.getText().toString());
        assertEquals(3, suggestions.suggestedAdapter.getItemCount());

        tap(R.id.view_continue_watching);
        assertEquals("v2", service.currentVideo().getId());
        // Continue switches currentVideo at once, but playing begins only once queued work has
        // run, so the item check waits for it.
        StartTest.runUntil(service::isPlaying);
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
    }

    @Test
    public void rewindPlaysItAgainAndATappedVideoPlaysInPlace() throws Exception {
        open(1, true);
        tap(R.id.view_rewind);
        StartTest.runUntil(service::isPlaying);
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
        assertEquals("v2", service.currentVideo().getId());

        // v2's suggestions start with v1, a video without ads: it plays from its start, and its
        // suggestions show at its end.
        suggestions = CueScreens.playUntil(PlaybackItem.SUGGESTIONS, "VideoSuggestionFragment");
        StartTest.runUntil(() -> row().getChildCount() == 3);
        // Counted before the tap so the checks below see only what the tapped video causes: no
        // request while it plays, one more at its end.
        long asked = suggestionRequests();
        row().getChildAt(0).performClick();
        assertEquals("v1", service.currentVideo().getId());
        StartTest.runUntil(service::isPlaying);
        PlaybackRun.play(Duration.ofSeconds(5));
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
        // After 5 s of clock the position is at least 4000 ms, so the tapped video really runs in
        // the player.
        assertTrue(service.videoHelper.player.getCurrentPosition() >= 4000);
        assertEquals("Northern Lights", CueScreens.player().floatingTitleView.getText().toString());
        assertEquals(asked, suggestionRequests());
        CueScreens.playUntil(PlaybackItem.SUGGESTIONS, "VideoSuggestionFragment");
        // The suggestions come back only at the video's end, past 95 s of it here.
        assertTrue(service.videoHelper.player.getCurrentPosition() >= 95000);
        assertEquals(asked + 1, suggestionRequests());
    }

    @Test
    public void aSuggestionsPageWhoseHolderHasNoArrayIsPostProcessed() {
        // Passes when postProcess returns without throwing on a holder that has no array.
        ResponseHandler.GSON.fromJson("{\"suggested\":{}}", SuggestedPagedResponse.class).postProcess();
    }

    static long suggestionRequests() {
        // startsWith matches the query prefix, so a request for v1's suggestions counts whatever
        // parameters follow it.
        return StartTest.server.requests().stream().filter(r -> r.startsWith("/suggestions?id=v1")).count();
    }

    @Test
    public void aSuggestionThatIsNotAVideoOpensAsContentAndHomeCloses() throws Exception {
        open(0, true);
        // Replaces the controller's data with one parsed item whose content type is a show;
        // notifyListener makes the row redraw from it.
        service.suggestionController.suggestions = new Content[]{ResponseHandler.GSON.fromJson("{\"id\":\"s1\",\"content_type\":\"show\"}", Content.class)};
        service.notifyListener();
        StartTest.runUntil(() -> row().getChildCount() == 1);
        row().getChildAt(0).performClick();
        assertEquals("s1", Links.currentContent.getId());

        tap(R.id.btnHome);
        // Home both clears the queued next video and ends the screen, handing 100 back to whoever
        // started it for a result.
        assertNull(service.suggestionController.nextVideo);
        assertTrue(CueScreens.screen.isFinishing());
        assertEquals(100, shadowOf(CueScreens.screen).getResultCode());
    }
}
