package app.cues.poll;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.playback.helpers.PlaybackServiceImpl.PlaybackItem;

import app.config.AdsManager;
import app.playback.PlaybackRun;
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
    public static PlaybackServiceImpl service;

    private CueScreens() {
    }

    /** The player screen that the intent (an item's Play) starts. */
    public static PlaybackActivity open(Intent intent) throws InterruptedException {
        PlaybackActivity inline = PlaybackRun.start(intent).get();
        screen = inline;
        service = PlaybackRun.service.get();
        return inline;
    }

    public static PlaybackFragment player() {
        return (PlaybackFragment) screen.getSupportFragmentManager().findFragmentByTag(PlaybackActivity.TAG);
    }

    /** The user taps the player, which goes on full screen in a screen of its own. */
    public static FragmentActivity fullScreen() throws InterruptedException {
        player().onPlayerClicked();
        screen = Robolectric.buildActivity(FullScreenPlaybackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        StartTest.runUntil(() -> player().serviceBound);
        return screen;
    }

    /** Plays on until the service shows the item; its screen (by tag) once it has the service. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T playUntil(PlaybackItem item, String tag) throws InterruptedException {
        for (int i = 0; i < 400 && service.currentItem != item; i++) {
            PlaybackRun.play(Duration.ofSeconds(1));
            // The ads come from the server while they load.
            StartTest.runUntil(() -> service.currentItem != PlaybackItem.ADS_LOADING);
        }
        PlaybackFragment player = player();
        StartTest.runUntil(() -> {
            Fragment shown = player.getChildFragmentManager().findFragmentByTag(tag);
            return shown instanceof PlaybackCueFragment ? ((PlaybackCueFragment) shown).playbackService != null
                    : shown instanceof BaseDetailFragment && ((BaseDetailFragment) shown).serviceBound;
        });
        return (T) player.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The poll's choices, once its section has come. */
    public static PollPagerFragment choices(PollFragment poll) throws InterruptedException {
        StartTest.runUntil(() -> poll.getChildFragmentManager().findFragmentByTag("POLL") != null);
        return (PollPagerFragment) poll.getChildFragmentManager().findFragmentByTag("POLL");
    }

    /** Picks the choice and submits it; waits for the server's answer. */
    public static void answer(PollFragment poll, int index) throws InterruptedException {
        choices(poll).choicesView.getChildAt(index).performClick();
        StartTest.runUntil(() -> true);
        poll.promptButton.performClick();
        StartTest.runUntil(() -> !AdsManager.getInstance().locked);
    }
}
