/*
 * Static helpers shared by the cue screen tests. open starts the player screen for an item's Play
 * intent and stores it in screen, which player() reads and fullScreen() replaces. playUntil then
 * steps the bound playback service one second at a time until it shows the wanted item, and waits
 * until that item's fragment has the service. poll, offer and suggestions chain these calls for
 * the home items, and answer submits a poll choice and waits for the ads manager to unlock.
 * Callers must open a screen before player() or playUntil, and must reach the poll before answer.
 */
package app.cues.poll;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.playback.helpers.PlaybackServiceImpl.PlaybackItem;

import app.config.AdsManager;
import app.playback.PlaybackRun;
import app.playback.ui.cues.ProductOfferingFragment;
import app.playback.ui.PlaybackFragment;
import app.screens.pager.poll.PollPagerFragment;
import app.startup.StartTest;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * A video opened in the player as a tapped item opens it, played on (its ads included) until a
 * cue screen or the suggestions show, as the user sees them.
 */
public final class CueScreens {
    /** The player's screen: inline, or full screen once the player was tapped. */
    public static FragmentActivity screen;

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private CueScreens() {
    }

    /** The player screen that the intent (an item's Play) starts. */
    public static void open(Intent intent) {
        screen = PlaybackRun.start(intent).get();
    }

    public static PlaybackFragment player() {
        return PlaybackRun.player(screen);
    }

    /** The home's third item (v3) played, its ads included, to its poll cue (at 100 s). */
    public static PollFragment poll(Activity main) throws InterruptedException {
        open(StartTest.play(main, 2));
        return playUntil(PlaybackItem.POLL, "PollFragment");
    }

    /** v3's poll answered, and v3 played on to its product offering cue (at 160 s). */
    public static ProductOfferingFragment offer(Activity main) throws InterruptedException {
        answer(poll(main), 1);
        // The offer at 160 s is reached only after the poll is answered, because the poll holds
        // playback until then.
        return playUntil(PlaybackItem.PRODUCT_OFFERING, "ProductOfferingFragment");
    }

    /** The home's item (the first is v1) played to its end, inline or full screen, where the suggestions show. */
    public static SuggestionFragment suggestions(Activity main, int item, boolean fullScreen) throws InterruptedException {
        open(StartTest.play(main, item));
        if (fullScreen) {
            fullScreen();
        }
        return playUntil(PlaybackItem.SUGGESTIONS, "VideoSuggestionFragment");
    }

    /** The user taps the player, which goes on full screen in a screen of its own. */
    public static void fullScreen() throws InterruptedException {
        player().onPlayerClicked();
        // The inline screen's next started intent launches the full-screen activity. screen is
        // replaced, so later player() calls find the full-screen player.
        screen = Robolectric.buildActivity(FullScreenPlaybackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The new player binds the service asynchronously.
        StartTest.runUntil(() -> player().serviceBound);
    }

    /** Plays on until the service shows the item; its screen (by tag) once it has the service. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T playUntil(PlaybackItem item, String tag) throws InterruptedException {
        PlaybackServiceImpl service = PlaybackRun.service.get();
        // At most 400 one-second steps, 400 s of playback, so the loop ends even if the item never
        // shows. The wait below then decides.
        for (int i = 0; i < 400 && service.currentItem != item; i++) {
            PlaybackRun.play(Duration.ofSeconds(1));
            // The ads come from the server while they load.
            StartTest.runUntil(() -> service.currentItem != PlaybackItem.ADS_LOADING);
        }
        PlaybackFragment player = player();
        StartTest.runUntil(() -> {
            Fragment shown = player.getChildFragmentManager().findFragmentByTag(tag);
            // A cue fragment is ready once it holds the playback service and a detail fragment
            // once it is bound. Any other fragment, or none under the tag, keeps the wait going.
            return shown instanceof PlaybackCueFragment ? ((PlaybackCueFragment) shown).playbackService != null
                    : shown instanceof BaseDetailFragment && ((BaseDetailFragment) shown).serviceBound;
        });
        // The cast is unchecked: the caller's type must match the fragment under the tag, or the
        // caller gets a ClassCastException.
        return (T) player.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The poll's choices, once its section has come. */
    public static PollPagerFragment choices(PollFragment poll) throws InterruptedException {
        // The choices pager is added under the tag "POLL" only after the poll's section has
        // loaded.
        StartTest.runUntil(() -> poll.getChildFragmentManager().findFragmentByTag("POLL") != null);
        return (PollPagerFragment) poll.getChildFragmentManager().findFragmentByTag("POLL");
    }

    /** Picks the choice and submits it; waits for the server's answer. */
    public static void answer(PollFragment poll, int index) throws InterruptedException {
        choices(poll).choicesView.getChildAt(index).performClick();
        StartTest.runUntil(() -> true);
        poll.promptButton.performClick();
        // The ads manager stays locked while the answer is with the server and unlocks once the
        // reply is handled.
        StartTest.runUntil(() -> !AdsManager.getInstance().locked);
    }
}
