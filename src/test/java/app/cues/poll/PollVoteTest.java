/*
 * Sends poll answers through the ads manager to the test server and checks the counts and points
 * that come back. Polls and choices are built from JSON with the app's Gson, and votes() reads a
 * choice's current count straight from the server over HTTP. Each submit or update locks the
 * manager until the reply is handled, so every test waits for the unlock before it checks
 * anything. The session's content and user are set first, because the points from an answer are
 * written to them.
 */
package app.cues.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prinorix.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.config.AdsManager;
import app.download.request.ResponseHandler;
import app.model.Content;
import app.model.User;
import app.model.cues.AoPoll;
import app.model.cues.AoPollObject;
import app.model.cues.actions.PollAnswer;
import app.session.SessionManager;
import app.session.SessionState;
import app.startup.StartTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A poll answer goes through AdsManager to the server, which counts it; points follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class PollVoteTest {

    /**
     * The app's Gson picks the class from content_type, which is why the results can be cast to
     * AoPoll and AoPollObject.
     */
    static <T> T read(String json, Class<T> type) {
        return ResponseHandler.GSON.fromJson(json, type);
    }

    static int votes(String choice) throws Exception {
        // The server's live poll1 section, read over plain HTTP; its items carry the vote counts.
        try (InputStream in = new URL("http://" + StartTest.server.host() + "/section?id=poll1").openStream()) {
            for (JsonElement item : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(choice)) {
                    return item.getAsJsonObject().get("votes").getAsInt();
                }
            }
        }
        // -1 when the choice is missing, so a comparison fails instead of the method throwing.
        return -1;
    }

    @Test
    public void answerIsCountedUpdateMovesTheVoteAndPointsShow() throws Exception {
        StartTest.start();
        AoPoll poll = (AoPoll) read("{\"id\":\"poll1\",\"content_type\":\"poll\"}", Content.class);
        AoPollObject saturn = (AoPollObject) read("{\"id\":\"c1\",\"content_type\":\"poll_choice\"}", Content.class);
        AoPollObject jupiter = (AoPollObject) read("{\"id\":\"c2\",\"content_type\":\"poll_choice\"}", Content.class);
        // The content starts with 5 points and the user with a balance of 5.
        SessionState.instance.setContent(read("{\"id\":\"v3\",\"content_type\":\"video\",\"points\":{\"value\":\"5\"}}", Content.class));
        SessionManager.setUser(read("{\"user_id\":\"u1\",\"points_balance\":{\"value\":\"5\"}}", User.class));
        AdsManager ads = AdsManager.getInstance();
        int saturnBefore = votes("c1");
        int jupiterBefore = votes("c2");

        ads.submitAnswer(new PollAnswer(poll, saturn, null));
        StartTest.runUntil(() -> !ads.locked);
        assertEquals(saturnBefore + 1, votes("c1"));
        assertTrue(App.instance.appComponent.pollTracker().hasAnswered(poll));
        // The server's value for this choice is 0 points, which replaces the content's 5.
        assertEquals("0", SessionState.instance.getContent().getPoints().orElse(null).getValue());

        ads.updateAnswer(new PollAnswer(poll, jupiter, null));
        StartTest.runUntil(() -> !ads.locked);
        // The update takes the vote from Saturn and gives it to Jupiter.
        assertEquals(saturnBefore, votes("c1"));
        assertEquals(jupiterBefore + 1, votes("c2"));
        // The correct choice earns 10 points: the content holds the server's value, the user's
        // balance grows by it and a toast tells it.
        assertEquals("10", SessionState.instance.getContent().getPoints().orElse(null).getValue());
        // The balance grows from 5 by 10 to 15.
        assertEquals("15", SessionManager.INSTANCE.getValue().getPointsBalance().get().getValue());
        assertEquals("+ 10 points", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedAnswerLeavesTheSessionAndUnlocks() throws Exception {
        StartTest.start();
        AoPoll poll = (AoPoll) read("{\"id\":\"poll1\",\"content_type\":\"poll\"}", Content.class);
        AoPollObject unknown = (AoPollObject) read("{\"id\":\"c9\",\"content_type\":\"poll_choice\"}", Content.class);
        SessionState.instance.setContent(read("{\"id\":\"v3\",\"points\":{\"value\":\"5\"}}", Content.class));
        AdsManager ads = AdsManager.getInstance();

        ads.submitAnswer(new PollAnswer(poll, unknown, null));
        // The lock is set before the call returns, while the reply is still pending.
        assertTrue(ads.locked);
        StartTest.runUntil(() -> !ads.locked);
        assertFalse(ads.locked);
        // A refused answer leaves the content's points at 5.
        assertEquals("5", SessionState.instance.getContent().getPoints().orElse(null).getValue());
        // Matched on the prefix, so any further query parameters do not matter.
        assertTrue(StartTest.server.requests().stream().anyMatch(r -> r.startsWith("/vote?id=poll1&choice=c9")));
    }
}
