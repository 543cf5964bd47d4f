package app.cues.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.tricoast.darkmatter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.download.ContentApiImpl;
import app.download.DataResult;
import app.download.model.SuggestedResponse;
import app.download.request.ResponseHandler;
import app.model.Content;
import app.model.ContentMetadata2;
import app.share.Links;
import app.startup.StartTest;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** J13: at the end of a video, the next item and the server's suggestions; continue, rewind, home, a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class SuggestionFragmentTest {

    PlaybackServiceImpl service;
    SuggestionFragment suggestions;

    void open() throws Exception {
        service = CueScreens.service(null);
        Activity main = StartTest.start();
        ContentMetadata2 watched = (ContentMetadata2) ResponseHandler.GSON.fromJson("{\"id\":\"v1\",\"content_type\":\"video\"}", Content.class);
        AtomicReference<DataResult<SuggestedResponse>> answer = new AtomicReference<>();
        ((ContentApiImpl) App.instance.appComponent.api).loadSuggestions(watched, "v1", null, 95, 95, answer::set);
        StartTest.runUntil(() -> answer.get() != null);
        service.queue.next = answer.get().data.getNext();
        service.queue.suggested = answer.get().data.getSuggested();
        suggestions = CueScreens.show(main, new SuggestionFragment(), "VideoSuggestionFragment");
        StartTest.runUntil(() -> suggestions.serviceBound);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    RecyclerView row() {
        return suggestions.getView().findViewById(R.id.rvSuggested);
    }

    @Test
    public void nextAndSuggestionsShowAndContinuePlaysTheNext() throws Exception {
        open();
        assertEquals("Deep Field", suggestions.nameView.getText().toString());
        assertEquals("Ten thousand galaxies.", suggestions.descriptionView.getText().toString());
        assertEquals(3, suggestions.suggestedAdapter.getItemCount());

        suggestions.getView().findViewById(R.id.view_continue_watching).performClick();
        assertEquals("v2", service.getCurrentContent().getId());
        assertTrue(service.isPlaying());
    }

    @Test
    public void aTappedVideoPlaysInPlaceRewindAndHome() throws Exception {
        open();
        row().getChildAt(0).performClick();
        assertEquals("v3", service.getCurrentContent().getId());
        assertFalse(service.suggestionsVisible);
        assertTrue(service.isPlaying());

        service.stop();
        suggestions.getView().findViewById(R.id.view_rewind).performClick();
        assertTrue(service.isPlaying());

        suggestions.getView().findViewById(R.id.btnHome).performClick();
        assertNull(service.queue.next);
    }

    @Test
    public void aSuggestionThatIsNotAVideoOpensAsContent() throws Exception {
        open();
        Content show = ResponseHandler.GSON.fromJson("{\"id\":\"s1\",\"content_type\":\"show\"}", Content.class);
        service.queue.suggested = new Content[]{show};
        suggestions.suggestedAdapter.listener.onItemSelected(show);
        assertEquals("s1", Links.currentContent.getId());
        assertFalse(service.isPlaying());
    }
}
