package app.playback.cue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.prinorix.playback.PlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.playback.helpers.PlaybackServiceImpl.PlaybackItem;
import com.tricoast.darkmatter.R;

import app.cues.poll.AdsVideoFragment;
import app.playback.PlaybackRun;
import app.playback.ui.PlaybackFragment;
import app.startup.StartTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class AdBreakTest {
    /** The server's events before the test: other tests share the server. */
    private final int before = StartTest.server == null ? 0 : StartTest.server.events().size();

    @Test
    public void thePreRollPlaysToItsEndAndTheVideoGoesOnUntilTheMidRoll() throws Exception {
        Activity main = StartTest.start();
        PlaybackActivity screen = PlaybackRun.start(main, PlaybackRun.fetch("v3")).get();
        PlaybackServiceImpl service = PlaybackRun.service.get();
        StartTest.runUntil(() -> service.currentItem == PlaybackItem.ADS_VAST);
        PlaybackFragment player = (PlaybackFragment) screen.getSupportFragmentManager().findFragmentByTag(PlaybackActivity.TAG);
        StartTest.runUntil(() -> ad(player) != null && ad(player).isServiceBound);
        AdsVideoFragment ad = ad(player);
        assertEquals("Advertisement 1 / 2", ad.titleText.getText().toString());
        assertEquals(View.VISIBLE, ad.doneButton.getVisibility());
        assertEquals("Learn more", ad.learnMoreButton.getText().toString());
        StartTest.show(screen, "ad-break");

        for (int i = 0; i < 40 && service.currentItem != PlaybackItem.VIDEO; i++) {
            PlaybackRun.play(Duration.ofMillis(500));
            StartTest.runUntil(() -> true);
        }
        StartTest.runUntil(() -> service.videoHelper.isPlaying());
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
        StartTest.runUntil(() -> tracked().contains("complete"));
        List<String> vast = tracked();
        Collections.sort(vast);
        assertEquals(List.of("complete", "creativeView", "firstQuartile", "impression", "midpoint", "start", "thirdQuartile"), vast);
        assertTrue(events().stream().anyMatch(e -> "watched_full".equals(e.get("event")) && "a1".equals(e.get("ad_creative_id"))));

        PlaybackRun.play(Duration.ofSeconds(31));
        StartTest.runUntil(() -> service.currentItem == PlaybackItem.ADS_VAST);
        StartTest.runUntil(() -> ad(player) != null && ad(player).isServiceBound);
        assertEquals("Advertisement 2 / 2", ad(player).titleText.getText().toString());
    }

    @Test
    public void aStaticAdAndATwoChoiceAdShowInThePlayer() throws Exception {
        Activity main = StartTest.start();
        PlaybackActivity screen = PlaybackRun.start(main, PlaybackRun.fetch("v4")).get();
        PlaybackServiceImpl service = PlaybackRun.service.get();
        StartTest.runUntil(() -> service.currentItem == PlaybackItem.ADS_STATIC);
        PlaybackFragment player = (PlaybackFragment) screen.getSupportFragmentManager().findFragmentByTag(PlaybackActivity.TAG);
        StartTest.runUntil(() -> child(player) instanceof app.cues.poll.StaticAdFragment && ((app.cues.poll.BaseAdsFragment) child(player)).isServiceBound);
        app.cues.poll.StaticAdFragment still = (app.cues.poll.StaticAdFragment) child(player);
        StartTest.runUntil(() -> service.isPlaying());
        assertEquals("Advertisement", still.titleText.getText().toString());
        for (int i = 0; i < 30 && service.currentItem != PlaybackItem.VIDEO; i++) {
            PlaybackRun.play(Duration.ofMillis(500));
            StartTest.runUntil(() -> true);
        }
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
        StartTest.runUntil(() -> events().stream().anyMatch(e -> "watched_full".equals(e.get("event")) && "s1".equals(e.get("ad_creative_id"))));

        PlaybackActivity second = PlaybackRun.start(main, PlaybackRun.fetch("v5")).get();
        StartTest.runUntil(() -> service.currentItem == PlaybackItem.ADS_OP_VIDEO);
        PlaybackFragment player2 = (PlaybackFragment) second.getSupportFragmentManager().findFragmentByTag(PlaybackActivity.TAG);
        StartTest.runUntil(() -> child(player2) instanceof app.cues.poll.AdsChoiceFragment && ((app.cues.poll.BaseAdsFragment) child(player2)).isServiceBound);
        app.cues.poll.AdsChoiceFragment choice = (app.cues.poll.AdsChoiceFragment) child(player2);
        assertEquals("Planets", choice.choiceLeftText.getText().toString());
        assertEquals("Stars", choice.choiceRightText.getText().toString());
        choice.rightChoiceButton.performClick();
        StartTest.runUntil(() -> child(player2) instanceof AdsVideoFragment);
        StartTest.runUntil(() -> service.cueManager.adsVideoHelper.currentUrl != null);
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
        return child instanceof androidx.fragment.app.Fragment && ((androidx.fragment.app.Fragment) child).getView() != null ? child : null;
    }

    /** The video ad shown in the player, once it has its view. */
    static AdsVideoFragment ad(PlaybackFragment player) {
        Object child = player.getChildFragmentManager().findFragmentById(R.id.playbackContainer);
        return child instanceof AdsVideoFragment && ((AdsVideoFragment) child).getView() != null ? (AdsVideoFragment) child : null;
    }

    List<Map<String, String>> events() {
        return StartTest.server.events().subList(before, StartTest.server.events().size());
    }

    /** The VAST tracking urls reported, by their type. */
    List<String> tracked() {
        List<String> types = new ArrayList<>();
        for (Map<String, String> event : events()) {
            if ("vast".equals(event.get("event"))) {
                types.add(event.get("type"));
            }
        }
        return types;
    }
}
