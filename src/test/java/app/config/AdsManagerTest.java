/*
 * Drives the ads manager through a started test app and checks what it reports for the test
 * server's items. Cues records the listener calls that matter as strings in told, so the tests can
 * compare them by position. item() fetches an item by id through the ad event reporter and waits
 * for its callback. fill() scans the server's recorded events for the last VAST fill report. Each
 * test starts the app first, then requests ads for an item, waits until the listener has heard
 * something, and only then moves the playback position or runs the ad timer.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;

import app.content.cue.AdCue;
import app.model.Content;
import app.playback.cue.VideoTimer;
import app.startup.StartTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class AdsManagerTest {

    /** What the ads manager tells its listener, in order. */
    static class Cues implements AdsManager.CueListener {
        final Content video;
        /**
         * Only four calls are recorded: "start", "<halfWay> <cues>" when cues load, "go on" when a
         * cue completes, and "all done". The other callbacks do nothing, so indexes into this list
         * count just those four.
         */
        final List<String> told = new ArrayList<>();
        /**
         * Null until the first onCuesLoaded call, then the latest loaded list, so a test can reach
         * the VAST ads of the cue just reported.
         */
        List<AdCue> last;

        Cues(Content video) {
            this.video = video;
        }

        @Override public Content getVideo() { return video; }
        @Override public void onCuesStarted() { told.add("start"); }
        /**
         * The entry joins the flag and the list's string form, for example "false [ad/vast@0 a1]"
         * for the pre-roll of v3.
         */
        @Override public void onCuesLoaded(boolean halfWay, List<AdCue> cues) { last = cues; told.add(halfWay + " " + cues); }
        @Override public void onCueCompleted() { told.add("go on"); }
        @Override public void onCuesChanged(List<AdCue> cues) { }
        @Override public void onAllCuesCompleted() { told.add("all done"); }
        @Override public void onCuesReceived(List<AdCue> cues) { }
        @Override public void onCueIntent(Intent intent) { }
        @Override public void onCuesPaused() { }
        @Override public void onCuesResumed() { }
    }

    static Content item(String id) throws InterruptedException {
        AtomicReference<Object> item = new AtomicReference<>();
        // The callback stores the first object of the result's data, or null when there is none,
        // in which case the wait below keeps looping.
        App.instance.appComponent.adEventReporter.requestContent(id, null, result -> item.set(result.data.getFirstObject().orElse(null)));
        // The reporter answers asynchronously, so the app is run until the callback has stored an
        // item.
        StartTest.runUntil(() -> item.get() != null);
        return (Content) item.get();
    }

    @Test
    public void thePreRollComesAtOnceTheMidRollAtItsPointAndTheFillIsReported() throws Exception {
        StartTest.start();
        AdsManager ads = AdsManager.getInstance();
        Cues cues = new Cues(item("v3"));
        ads.requestAds(cues, true);
        StartTest.runUntil(() -> !cues.told.isEmpty());
        // The first report is the pre-roll, loaded straight after the request with halfWay false.
        assertEquals("false [ad/vast@0 a1]", cues.told.get(0));
        VAST vast = cues.last.get(0).getVastAds().get(0);
        assertEquals("pre_roll", vast.mPosition);
        assertTrue(vast.mParsedAd.getMediaUri().endsWith("/ad_media/a1.mp4?seconds=8"));
        // every mid-roll cue is a cue point, the poll at 100 s and the offer at 160 s too
        assertEquals(List.of(30000L, 100000L, 160000L), ads.getCuePoints().collect(Collectors.toList()));
        // There are two ad cues, at 0 s and 30 s, although the cue points list only the 30 s ad
        // among its three points.
        assertEquals(2, ads.getAdCues().size());

        // At 29.9 s the 30 s point is not yet a cue point, at 30.2 s it is, and 10 s later it no
        // longer is.
        assertFalse(ads.isCuePoint(29_900));
        ads.setPosition(29_900);
        assertTrue(ads.isCuePoint(30_200));
        ads.setPosition(30_200);
        // Reaching 30.2 s loads the mid-roll, and this time halfWay is true.
        assertEquals("true [ad/vast@30 a2]", cues.told.get(1));
        assertEquals("mid_roll", cues.last.get(0).getVastAds().get(0).mPosition);
        assertFalse(ads.isCuePoint(40_000));
        ads.setPosition(-2);
        // The third entry must be the completion of the mid-roll cue.
        assertEquals(List.of("go on"), cues.told.subList(2, 3));

        // The fill is reported to the server after the ads play, so the test waits until a
        // register_vast_fill event has been recorded.
        StartTest.runUntil(() -> fill() != null);
        assertTrue(fill().contains("\"id\":\"v3\""));
        assertTrue(fill().contains("\"success\":\"1\""));
        // The report counts both ads served for v3 and marks success as "1".
        assertTrue(fill().contains("\"num_ads\":\"2\""));
    }

    @Test
    public void aStaticAdCountsDownItsOwnDurationAndAnItemWithoutAdsStarts() throws Exception {
        StartTest.start();
        AdsManager ads = AdsManager.getInstance();
        Cues none = new Cues(item("v1"));
        ads.requestAds(none, true);
        StartTest.runUntil(() -> !none.told.isEmpty());
        // v1 has no ads, so the only call is "start".
        assertEquals(List.of("start"), none.told);

        Cues cues = new Cues(item("v4"));
        ads.requestAds(cues, true);
        StartTest.runUntil(() -> !cues.told.isEmpty());
        // v4's ad is the static item s1.
        assertEquals("s1", ads.getCurrentAd().getContent().getId());
        List<Boolean> watched = new ArrayList<>();
        VideoTimer timer = new VideoTimer(new VideoTimer.Listener() {
            @Override public void onCountdown(int seconds) { }
            @Override public void onWatched(boolean full) { watched.add(full); }
        });
        // The remaining time is set from getRemainingMillis before start, which gives the static
        // ad's own 5000 ms.
        timer.remainingMillis = timer.getRemainingMillis();
        assertEquals(5000, timer.remainingMillis);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 s of looper time the elapsed count is 2, give or take 1.
        assertEquals(2, timer.getElapsedSeconds(), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Another 4 s, 6 s in all, passes the 5 s length: onWatched(true) is called once and the
        // count stays at 5.
        assertEquals(List.of(true), watched);
        assertEquals(5, timer.getElapsedSeconds());
    }

    /** The last VAST fill reported. */
    private static String fill() {
        // Every matching event overwrites last, so the latest fill wins; with none the result is
        // null, and the wait in the first test relies on that.
        String last = null;
        for (Map<String, String> event : StartTest.server.events()) {
            if ("register_vast_fill".equals(event.get("event"))) {
                last = event.get("event_parameters");
            }
        }
        return last;
    }
}
