/*
 * Plays v3 up to its poll cue through CueScreens and checks what the poll screen shows, what it
 * sends and how playback goes on afterwards. open() starts the app and reaches the poll, then
 * keeps the playback service so the tests can check its current item and cue. requested() looks
 * for an exact request string in the test server's log. Vote counts come from PollVoteTest.votes,
 * read from the server itself, so a test reads them before acting.
 */
package app.cues.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.playback.helpers.PlaybackServiceImpl.PlaybackItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.download.request.ResponseHandler;
import app.events.PollUpdatedEvent;
import app.model.Content;
import app.model.User;
import app.playback.PlaybackRun;
import app.session.SessionManager;
import app.share.Links;
import app.startup.StartTest;

/** The poll cue of v3 (at 100 s) loaded from the server, answered and counted; then its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class PollFragmentTest {
    /**
     * Both fields are set by open(), which each test calls first.
     */
    PollFragment poll;
    PlaybackServiceImpl service;

    void open() throws Exception {
        poll = CueScreens.poll(StartTest.start());
        service = PlaybackRun.service.get();
    }

    boolean requested(String request) {
        // An exact match, so the query parameters must also be in the same order.
        return StartTest.server.requests().contains(request);
    }

    @Test
    public void pollIsShownAnsweredAndCountedAndTheVideoGoesOn() throws Exception {
        // Read before opening so the comparison counts only this test's vote.
        int before = PollVoteTest.votes("c2");
        open();
        assertEquals("Which planet is largest?", poll.titleView.getText().toString());
        assertEquals(3, CueScreens.choices(poll).choicesView.getChildCount());
        assertTrue(requested("/section?id=poll1&section_id=poll&poll_mode=single&parent_id=v3&parent_type=video"));
        // The prompt stays hidden until a choice is made, and the video is paused while the poll
        // shows.
        assertEquals(View.GONE, poll.promptButton.getVisibility());
        assertTrue(!service.isPlaying());

        // An updated poll replaces the cue's item on screen.
        Content updated = ResponseHandler.GSON.fromJson("{\"id\":\"poll1\",\"content_type\":\"poll\",\"name\":\"Which planet is largest?\","
                + "\"description\":\"Results are in\"}", Content.class);
        EventBus.getDefault().post(new PollUpdatedEvent(updated));
        assertEquals("Results are in", poll.subtitleView.getText().toString());
        // The updated object itself becomes the current cue's first item.
        assertEquals(updated, service.cueManager.getCurrentCue().getItems().get(0));

        // A signed-in viewer earns the points of a correct answer.
        SessionManager.setUser(ResponseHandler.GSON.fromJson("{\"user_id\":\"u1\",\"points_balance\":{\"value\":\"5\"}}", User.class));
        CueScreens.answer(poll, 1);
        assertEquals(View.VISIBLE, poll.promptButton.getVisibility());
        assertTrue(requested("/vote?id=poll1&choice=c2"));
        assertEquals(before + 1, PollVoteTest.votes("c2"));
        assertEquals("+ 10 points", ShadowToast.getTextOfLatestToast());
        // Jupiter has neither link nor content: the cue is done and the video goes on.
        StartTest.runUntil(service::isPlaying);
        // Once the cue is done the service goes back to the video and no cue remains current.
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
        assertEquals(null, service.cueManager.getCurrentCue());
    }

    @Test
    public void aLinkedChoiceRoutesAndASecondAnswerMovesTheVote() throws Exception {
        open();
        CueScreens.answer(poll, 2);
        assertTrue(requested("/vote?id=poll1&choice=c3"));
        // Neptune leads to a web link, which opens in the browser; the poll stays.
        assertEquals("/img/v5.png", Links.currentUri.getPath());
        // The started browser intent carries the same uri that Links recorded.
        assertEquals(Links.currentUri, shadowOf(CueScreens.screen).getNextStartedActivity().getData());
        assertEquals(PlaybackItem.POLL, service.currentItem);

        // Answered before and no time limit known: an update, which moves the vote.
        CueScreens.answer(poll, 1);
        // The update names the earlier choice as previous.
        assertTrue(requested("/vote?id=poll1&choice=c2&previous=c3"));
        StartTest.runUntil(service::isPlaying);
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
    }

    @Test
    public void aCompletedPollShowsItsBannerThenTheVideoGoesOn() throws Exception {
        open();
        EventBus.getDefault().post(new PollUpdatedEvent(ResponseHandler.GSON.fromJson("{\"id\":\"poll1\",\"content_type\":\"poll\","
                + "\"result_types\":[\"results\"],\"completion_indicators\":[\"correct_answer\"],\"state\":\"completed\"}", Content.class)));
        // The prompt with no choice made: the theme has gamification on, so the banner shows.
        poll.onPromptClicked(poll.promptButton);
        assertEquals(View.VISIBLE, poll.completionView.getVisibility());
        // The state overlay's drawable is a GradientDrawable, and its colour is checked against
        // the expected value.
        assertEquals(0xFF2E7D32, ((android.graphics.drawable.GradientDrawable) poll.stateOverlayImage.getDrawable()).getColor().getDefaultColor());
        assertEquals(PlaybackItem.POLL, service.currentItem);
        // Two seconds after the banner the poll ends by itself and the video plays again.
        PlaybackRun.play(java.time.Duration.ofSeconds(2));
        StartTest.runUntil(service::isPlaying);
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
    }
}
