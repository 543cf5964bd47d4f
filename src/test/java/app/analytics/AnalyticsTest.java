/*
 * Robolectric tests of the app's analytics. They cover events logged through the Flurry tracker,
 * comScore content metadata and player notices, Kochava events on sign-in, the advertising id, and
 * the toasts and dialogs of PointsNotifier. Each test starts the app and signs the user out first,
 * so event parameters read "Anonymous" until a test signs someone in. lastEvent() reads the newest
 * entry of e.h.a.a.events as a name with its parameter map. setTrackingDisabled writes the loaded
 * CastSettings' trackingDisabled flag by reflection.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.comscore.streaming.StreamingAnalytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.config.ConfigLoader;
import app.config.model.CastSettings;
import app.model.Content;
import app.model.ContentMetadata2;
import app.model.User;
import app.session.SessionManager;
import app.startup.StartTest;
import app.ui.CancelClickListener;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class AnalyticsTest {
    private Activity main;
    private FlurryTracker flurry;
    private ComscoreTracker comscore;

    @Before
    public void start() throws Exception {
        main = StartTest.start();
        flurry = App.instance.appComponent.getAnalyticsTracker();
        comscore = App.instance.appComponent.getComscoreTracker();
        SessionManager.INSTANCE.setValue(null);
    }

    private static Map.Entry<String, Map<String, String>> lastEvent() {
        return e.h.a.a.events.get(e.h.a.a.events.size() - 1);
    }

    private static ContentMetadata2 video(String json) {
        // Gson parses leniently here, which is why the test JSON can use single quotes and
        // unquoted names.
        return new Gson().fromJson(json, ContentMetadata2.class);
    }

    private static void setTrackingDisabled(Boolean disabled) throws Exception {
        java.lang.reflect.Field field = CastSettings.class.getDeclaredField("trackingDisabled");
        field.setAccessible(true);
        // null stands for an unset flag, which the last test treats as tracking on. With no
        // options loaded, Field.set gets a null target and throws NullPointerException.
        field.set(ConfigLoader.getOptions().orElse(null), disabled);
    }

    @Test
    public void trackersRunFromTheStart() throws Exception {
        // A dialog's cancel reaches Flurry with its parameters.
        new CancelClickListener(R.string.hey).onClick(new android.app.AlertDialog.Builder(main).create(), 0);
        assertEquals("Hey!", lastEvent().getKey());
        assertEquals("Cancel", lastEvent().getValue().get("Alert"));

        // Playing a video: comScore gets the content metadata and the player notices.
        comscore.setContentMetadata(video("{id:'v1',type:'episode',title:'Pilot',programTitle:'Show',duration:900}"));
        comscore.onPlay();
        comscore.onPause();
        comscore.onPlaybackEnd();
        StreamingAnalytics streaming = comscore.streamingAnalytics;
        assertEquals("v1", streaming.metadata.values.get("uniqueId"));
        assertEquals("Show", streaming.metadata.values.get("programTitle"));
        // containsAll checks that each notice was recorded, not their order.
        assertTrue(streaming.notices.containsAll(java.util.Arrays.asList("play", "pause", "end")));

        // The advertising id was read at start-up.
        StartTest.runUntil(() -> !App.instance.appComponent.getAdvertisingIdProvider().getIdfa().isEmpty());
        assertEquals(AdvertisingIdClient.id, App.instance.appComponent.getAdvertisingIdProvider().getIdfa());
    }

    @Test
    public void watchTimeAndIndexBuckets() {
        // Each pair is {seconds watched, video length}. For example, 45 of 100 lands in "31-60",
        // and only 300 of 300 counts as completed.
        int[][] watched = {{0, 10}, {10, 100}, {45, 100}, {300, 300}, {4000, 5000}};
        String[][] expected = {{"N/A", "No"}, {"1-10", "No"}, {"31-60", "No"}, {"61-300", "Yes"}, {"> 3000", "No"}};
        for (int i = 0; i < watched.length; i++) {
            flurry.logWatchTime(watched[i][0], watched[i][1]);
            assertEquals("Finished Watching Video", lastEvent().getKey());
            assertEquals(expected[i][0], lastEvent().getValue().get("Time Watched in Seconds"));
            assertEquals(expected[i][1], lastEvent().getValue().get("Completed Video"));
            assertEquals("Anonymous", lastEvent().getValue().get("User State"));
        }
        // Content index maps to a bucket: 0 gives "N/A", 3 gives "3", 7 gives "4-10", 20 gives
        // "11-20", 21 gives "21-30" and 45 gives "31-Max".
        int[] index = {0, 3, 7, 20, 21, 45};
        String[] buckets = {"N/A", "3", "4-10", "11-20", "21-30", "31-Max"};
        for (int i = 0; i < index.length; i++) {
            flurry.logIndexedEvent(R.string.event_poll_loaded, new Gson().fromJson("{index:" + index[i] + "}", Content.class));
            assertEquals(buckets[i], lastEvent().getValue().get("Index"));
        }
    }

    @Test
    public void comscoreContentTypeByLengthAndLive() {
        // 600 s is reported as 111, with the length in milliseconds. One more second, 601, gives
        // 112, and a live feature gives 113 with length 0 whatever its duration.
        comscore.setContentMetadata(video("{id:'a',type:'clip',title:'A',duration:600}"));
        assertEquals(111, comscore.metadata.values.get("mediaType"));
        assertEquals(600000L, comscore.metadata.values.get("length"));
        assertEquals("A", comscore.metadata.values.get("programTitle"));
        // A missing episode title is sent as "*null".
        assertEquals("*null", comscore.metadata.values.get("episodeTitle"));
        comscore.setContentMetadata(video("{id:'b',type:'clip',duration:601}"));
        assertEquals(112, comscore.metadata.values.get("mediaType"));
        comscore.setContentMetadata(video("{id:'c',type:'feature',duration:5000,live:true}"));
        assertEquals(113, comscore.metadata.values.get("mediaType"));
        assertEquals(0L, comscore.metadata.values.get("length"));
        assertEquals(true, comscore.metadata.values.get("classifyAsCompleteEpisode"));
    }

    @Test
    public void trackingDisabledStopsComscoreAndKochava() throws Exception {
        setTrackingDisabled(true);
        // Clearing metadata first lets assertNull show that setContentMetadata wrote nothing.
        comscore.metadata = null;
        comscore.setContentMetadata(video("{id:'d',type:'clip',duration:60}"));
        assertNull(comscore.metadata);
        // This baseline count of Kochava events lets the test show that the sign-in below adds
        // none.
        int sent = com.kochava.base.Tracker.events.size();
        SessionManager.setUser(new User("u1", "Ann Lee", "ann@example.com"));
        assertEquals(sent, com.kochava.base.Tracker.events.size());

        // Clearing the flag turns tracking back on, so the next sign-in sends exactly one event
        // carrying the user's id.
        setTrackingDisabled(null);
        SessionManager.setUser(new User("u2", "Bo Ray", "bo@example.com"));
        assertEquals(sent + 1, com.kochava.base.Tracker.events.size());
        assertEquals("u2", com.kochava.base.Tracker.events.get(sent).payload.getString("user_id"));
    }

    @Test
    public void pointsDeltaPaths() throws Exception {
        CastSettings options = ConfigLoader.getOptions().orElse(null);
        // Signed out: nothing.
        new PointsNotifier(5, main).accept(options);
        assertNull(ShadowToast.getLatestToast());

        // First points: a toast of the gain and the first-point alert; the balance grows.
        User user = new User("u1", "Ann Lee", "ann@example.com");
        SessionManager.INSTANCE.setValue(user);
        // The first gain shows the toast "+ 5 points" and the first-point alert, and the balance
        // becomes "5".
        new PointsNotifier(5, main).accept(options);
        assertEquals("+ 5 points", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("5", user.getPointsBalance().get().getValue());

        // A loss shows nothing and floors the balance at 0; no change does nothing.
        ShadowToast.reset();
        // App.instance is not an activity. -1 takes the balance from 5 to 4, and -9 stops it at 0
        // rather than -5.
        new PointsNotifier(-1, App.instance).accept(options);
        assertEquals("4", user.getPointsBalance().get().getValue());
        new PointsNotifier(-9, App.instance).accept(options);
        assertEquals("0", user.getPointsBalance().get().getValue());
        new PointsNotifier(0, App.instance).accept(options);
        assertNull(ShadowToast.getLatestToast());

        // Outside an activity the first point is a toast.
        new PointsNotifier(1, App.instance).accept(options);
        assertEquals(App.instance.getString(R.string.first_point), ShadowToast.getTextOfLatestToast());
        assertEquals("1", user.getPointsBalance().get().getValue());
    }
}
