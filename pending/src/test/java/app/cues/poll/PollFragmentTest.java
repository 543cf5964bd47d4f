package app.cues.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.tricoast.darkmatter.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.AdsManager;
import app.content.cue.AdCue;
import app.download.request.ResponseHandler;
import app.events.PollUpdatedEvent;
import app.model.Content;
import app.screens.pager.poll.PollPagerFragment;
import app.share.Links;
import app.startup.StartTest;

/** J12: the poll cue of the service loaded from the server, answered, counted; then its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class PollFragmentTest {

    static final String POLL = "{\"id\":\"poll1\",\"content_type\":\"poll\",\"name\":\"Which planet is largest?\","
            + "\"description\":\"Pick one\",\"mode\":\"single\"}";
    static final String CUE = "{\"type\":\"poll\",\"items\":[" + POLL + "]}";

    PollFragment poll;
    PollPagerFragment pager;

    Activity main;

    void open() throws Exception {
        if (main == null) {
            main = StartTest.start();
        }
        poll = CueScreens.show(main, new PollFragment(), null);
        StartTest.runUntil(() -> poll.getChildFragmentManager().findFragmentByTag("POLL") != null);
        pager = (PollPagerFragment) poll.getChildFragmentManager().findFragmentByTag("POLL");
    }

    /** Picks the choice at the index in the pager and submits it; waits for the server's answer. */
    void answer(int index) throws Exception {
        pager.choicesView.getChildAt(index).performClick();
        StartTest.runUntil(() -> true);
        poll.promptButton.performClick();
        StartTest.runUntil(() -> !AdsManager.getInstance().locked);
    }

    @Test
    public void pollIsShownAnsweredAndCounted() throws Exception {
        PlaybackServiceImpl service = CueScreens.service(CUE);
        open();
        assertEquals("Which planet is largest?", poll.titleView.getText().toString());
        assertTrue(StartTest.server.requests().stream().anyMatch(r -> r.startsWith("/section?id=poll1&section_id=poll&poll_mode=single")));
        assertEquals(3, pager.choicesView.getChildCount());
        assertEquals(View.GONE, poll.promptButton.getVisibility());

        answer(1);
        assertEquals("poll1", poll.poll.getId());
        assertEquals("c2", poll.selectedObject.getId());
        assertEquals(View.VISIBLE, poll.promptButton.getVisibility());
        assertTrue(StartTest.server.requests().contains("/vote?id=poll1&choice=c2"));
        // The choice has neither link nor content: playback goes on.
        assertTrue(service.isPlaying());

        // The poll shown again counts the vote.
        int before = Integer.parseInt(votes(1).split(" ")[0]);
        open();
        assertEquals((before + 1) + " votes", votes(1));
    }

    String votes(int index) {
        return ((TextView) ((ViewGroup) pager.choicesView.getChildAt(index)).getChildAt(1)).getText().toString();
    }

    @Test
    public void aSecondAnswerIsAnUpdateAndALinkedChoiceRoutes() throws Exception {
        CueScreens.service(CUE);
        open();
        answer(0);
        assertTrue(StartTest.server.requests().contains("/vote?id=poll1&choice=c1"));
        // Answered before and no time limit known: an update, which moves the vote.
        answer(2);
        assertTrue(StartTest.server.requests().contains("/vote?id=poll1&choice=c3&previous=c1"));
        // Neptune leads to a link, which opens.
        assertEquals("darkmatter://video/v5", String.valueOf(Links.currentUri));
    }

    @Test
    public void anUpdatedPollReplacesTheCueItem() throws Exception {
        PlaybackServiceImpl service = CueScreens.service(CUE);
        open();
        Content updated = ResponseHandler.GSON.fromJson(POLL.replace("Pick one", "Results are in"), Content.class);
        EventBus.getDefault().post(new PollUpdatedEvent(updated));
        AdCue cue = service.cueManager.getCurrentCue();
        assertSame(updated, cue.getItems().get(0));
        assertEquals("Results are in", poll.subtitleView.getText().toString());
    }
}
