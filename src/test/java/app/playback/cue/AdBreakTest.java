/*
 * Checks ads inside the player against the shared test server: a VAST pre-roll with its tracking
 * reports and a mid-roll after it, a still ad, log and loop cues, a two-choice ad, a phone call
 * pausing an ad, and learn more's dialogs. The tests wait on the service's currentItem to learn
 * which kind of item plays, then on the player's child fragment having its view and being bound.
 * They step the clock in small slices until the video takes over. Reports are read from the
 * server's event log, cut by before to this test's part; tracked picks the VAST tracking types out
 * of it.
 */
package app.playback.cue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prinorix.playback.PlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.playback.helpers.PlaybackServiceImpl.PlaybackItem;
import com.tricoast.darkmatter.R;

import app.cues.poll.AdsChoiceFragment;
import app.cues.poll.AdsVideoFragment;
import app.cues.poll.BaseAdsFragment;
import app.cues.poll.StaticAdFragment;
import app.playback.PlaybackRun;
import app.playback.ui.PlaybackFragment;
import app.startup.StartTest;
import app.ui.AdsUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The ads of an item in the player: breaks from the server's answer, shown for the service's
 * state, played to their end with their reports, and the video going on after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class AdBreakTest {
    /** The server's events before the test: other tests share the server. */
    private final int before = StartTest.server == null ? 0 : StartTest.server.events().size();

    @Test
    public void thePreRollPlaysToItsEndAndTheVideoGoesOnUntilTheMidRoll() throws Exception {
        Activity main = StartTest.start();
        // v3's two ads are counted 1 / 2 before the video and 2 / 2 further into it.
        PlaybackActivity screen = PlaybackRun.start(main, PlaybackRun.fetch("v3")).get();
        PlaybackServiceImpl service = PlaybackRun.service.get();
        StartTest.runUntil(() -> service.currentItem == PlaybackItem.ADS_VAST);
        PlaybackFragment player = PlaybackRun.player(screen);
        // The fragment has its view before it binds to the service, and the checks need it bound.
        StartTest.runUntil(() -> ad(player) != null && ad(player).isServiceBound);
        AdsVideoFragment ad = ad(player);
        assertEquals("Advertisement 1 / 2", ad.titleText.getText().toString());
        assertEquals(View.VISIBLE, ad.doneButton.getVisibility());
        assertEquals("Learn more", ad.learnMoreButton.getText().toString());
        StartTest.show(screen, "ad-break");

        // Half-second clock steps, at most 40 of them (20 s), stopping as soon as the video is the
        // current item.
        for (int i = 0; i < 40 && service.currentItem != PlaybackItem.VIDEO; i++) {
            PlaybackRun.play(Duration.ofMillis(500));
            StartTest.runUntil(() -> true);
        }
        StartTest.runUntil(() -> service.videoHelper.isPlaying());
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
        // The complete report can arrive after the switch to the video, so it is waited for.
        StartTest.runUntil(() -> tracked().contains("complete"));
        List<String> vast = tracked();
        // Sorted so the check does not depend on the order the reports arrive in.
        Collections.sort(vast);
        assertEquals(List.of("complete", "creativeView", "firstQuartile", "impression", "midpoint", "start", "thirdQuartile"), vast);
        // Besides the VAST urls, the server logs a watched_full event for creative a1.
        assertTrue(events().stream().anyMatch(e -> "watched_full".equals(e.get("event")) && "a1".equals(e.get("ad_creative_id"))));

        // Another 31 s of the video bring the second ad.
        PlaybackRun.play(Duration.ofSeconds(31));
        StartTest.runUntil(() -> service.currentItem == PlaybackItem.ADS_VAST);
        StartTest.runUntil(() -> ad(player) != null && ad(player).isServiceBound);
        assertEquals("Advertisement 2 / 2", ad(player).titleText.getText().toString());
    }

    @Test
    public void aStaticAdAndATwoChoiceAdShowInThePlayerAndLogAndLoopCuesPlayOn() throws Exception {
        Activity main = StartTest.start();
        PlaybackActivity screen = PlaybackRun.start(main, PlaybackRun.fetch("v4")).get();
        PlaybackServiceImpl service = PlaybackRun.service.get();
        StartTest.runUntil(() -> service.currentItem == PlaybackItem.ADS_STATIC);
        PlaybackFragment player = PlaybackRun.player(screen);
        StartTest.runUntil(() -> child(player) instanceof StaticAdFragment && ((BaseAdsFragment) child(player)).isServiceBound);
        StaticAdFragment still = (StaticAdFragment) child(player);
        StartTest.runUntil(() -> service.isPlaying());
        assertEquals("Advertisement", still.titleText.getText().toString());
        // Up to 30 half-second steps (15 s) for the still ad to give way to the video.
        for (int i = 0; i < 30 && service.currentItem != PlaybackItem.VIDEO; i++) {
            PlaybackRun.play(Duration.ofMillis(500));
            StartTest.runUntil(() -> true);
        }
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
        StartTest.runUntil(() -> events().stream().anyMatch(e -> "watched_full".equals(e.get("event")) && "s1".equals(e.get("ad_creative_id"))));
        // Its log cue (5 s) reports the log event; it and the loop cue (8 s) show nothing, and the video plays on.
        for (int i = 0; i < 12; i++) {
            PlaybackRun.play(Duration.ofSeconds(1));
            StartTest.runUntil(() -> true);
        }
        // Kept as a supplier so the same check serves both the wait and the assertion.
        BooleanSupplier logged = () -> events().stream().anyMatch(e -> "log".equals(e.get("event")) && "log1".equals(e.get("ad_creative_id")));
        StartTest.runUntil(logged);
        assertTrue(logged.getAsBoolean());
        assertTrue(service.isPlaying());
        // Twelve seconds have passed since the video took over, so it is at least 10 s in.
        assertTrue(service.videoHelper.player.getCurrentPosition() >= 10000);

        // A second screen in the same application binds to the same service, so service and its
        // cueManager still apply.
        PlaybackActivity second = PlaybackRun.start(main, PlaybackRun.fetch("v5")).get();
        StartTest.runUntil(() -> service.currentItem == PlaybackItem.ADS_OP_VIDEO);
        PlaybackFragment player2 = PlaybackRun.player(second);
        StartTest.runUntil(() -> child(player2) instanceof AdsChoiceFragment && ((BaseAdsFragment) child(player2)).isServiceBound);
        AdsChoiceFragment choice = (AdsChoiceFragment) child(player2);
        assertEquals("Planets", choice.choiceLeftText.getText().toString());
        assertEquals("Stars", choice.choiceRightText.getText().toString());
        // Choosing the right side plays that choice's video ad.
        choice.rightChoiceButton.performClick();
        StartTest.runUntil(() -> child(player2) instanceof AdsVideoFragment);
        StartTest.runUntil(() -> service.cueManager.adsVideoHelper.currentUrl != null);
        // The ad helper's url names the chosen side's media.
        assertTrue(service.cueManager.adsVideoHelper.currentUrl.endsWith("/ad_media/c1-right.mp4?seconds=6"));
        for (int i = 0; i < 30 && service.currentItem != PlaybackItem.VIDEO; i++) {
            PlaybackRun.play(Duration.ofMillis(500));
            StartTest.runUntil(() -> true);
        }
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
    }

    /** The player's child screen, once it has its view. */
    static Object child(PlaybackFragment player) {
        Object child = player.getChildFragmentManager().findFragmentById(R.id.playbackContainer);
        // A fragment without its view yet counts as absent, so the waits on it keep going.
        return child instanceof Fragment && ((Fragment) child).getView() != null ? child : null;
    }

    @Test
    public void aCallPausesTheAdAndLearnMoreAsksBeforeLeavingTheApp() throws Exception {
        Activity main = StartTest.start();
        PlaybackActivity screen = PlaybackRun.start(main, PlaybackRun.fetch("v3")).get();
        PlaybackServiceImpl service = PlaybackRun.service.get();
        PlaybackFragment player = PlaybackRun.player(screen);
        StartTest.runUntil(() -> ad(player) != null && ad(player).isServiceBound && service.isPlaying());
        AdsVideoFragment ad = ad(player);

        // The phone state broadcast the system sends when a call rings.
        Intent ringing = new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        main.sendBroadcast(ringing);
        StartTest.runUntil(() -> !service.isPlaying());
        assertTrue(!service.isPlaying());
        // putExtra overwrites the state on the same intent, turning it into the call's end, which
        // resumes the ad.
        main.sendBroadcast(ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        StartTest.runUntil(service::isPlaying);
        assertTrue(service.isPlaying());

        // commit writes at once, so the click right after already sees the lock.
        AdsUtils.getPreferences().edit().putString("preschoolLock", "YES").commit();
        ad.learnMoreButton.performClick();
        assertEquals(main.getString(R.string.ads_restricted_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Removed so the next click takes the leave-app path.
        AdsUtils.getPreferences().edit().remove("preschoolLock").commit();

        ad.learnMoreButton.performClick();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.ads_leave_app_message), shadowOf(leave).getMessage());
        // The ad stays paused while the leave-app dialog waits for an answer.
        assertTrue(!service.isPlaying());
        // Confirming reports the VAST click, opens the ad's link outside the app and logs the
        // click for a1.
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTest.runUntil(() -> tracked().contains("click"));
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertTrue(browser.getDataString().endsWith("/shop/telescopes"));
        StartTest.runUntil(() -> events().stream().anyMatch(e -> "click".equals(e.get("event")) && "a1".equals(e.get("ad_creative_id"))));

        ad.doneButton.performClick();
        // After done, an impression event for creative a1 is logged.
        StartTest.runUntil(() -> events().stream().anyMatch(e -> "impression".equals(e.get("event")) && "a1".equals(e.get("ad_creative_id"))));
    }

    /** The video ad shown in the player, once it has its view. */
    static AdsVideoFragment ad(PlaybackFragment player) {
        Object child = player.getChildFragmentManager().findFragmentById(R.id.playbackContainer);
        // Same rule as child, typed to the video ad.
        return child instanceof AdsVideoFragment && ((AdsVideoFragment) child).getView() != null ? (AdsVideoFragment) child : null;
    }

    List<Map<String, String>> events() {
        // A view of the list from the first event this test saw; JUnit builds a new instance for
        // each test, so before is read afresh every time.
        return StartTest.server.events().subList(before, StartTest.server.events().size());
    }

    /** The VAST tracking urls reported, by their type. */
    List<String> tracked() {
        // Types in the order they were logged; callers sort when the order does not matter.
        List<String> types = new ArrayList<>();
        for (Map<String, String> event : events()) {
            if ("vast".equals(event.get("event"))) {
                types.add(event.get("type"));
            }
        }
        return types;
    }
}
