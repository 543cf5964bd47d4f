/*
 * Opens the radio's now-playing screen through the app's own navigation and checks its text, the
 * play and pause icon, the progress clock and the long click that closes the station. The
 * PlaybackController singleton outlives a test, so every test ends in releaseRadio. A second test
 * checks that the screen is a cast listener only while it is resumed, and a third calls formatTime
 * directly.
 */
package app.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.prinorix.app.App;

import com.prinorix.radio.LocalStreamPlayer;
import com.tricoast.darkmatter.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.main.cast.CastManager;
import app.main.playback.PlaybackController;
import app.radio.player.NowPlayingScreen;
import app.startup.StartTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class RadioTest {

    /** The radio outlives its screen; each test starts with a new one, as a new process would. */
    @After
    public void after() {
        releaseRadio();
    }

    /**
     * Releases the player first, then unregisters the service from EventBus's process-wide default
     * bus, then clears the instance. Skipping the unregister would leave the old service receiving
     * events in later tests that share the sandbox.
     */
    public static void releaseRadio() {
        PlaybackController controller = PlaybackController.getInstance();
        controller.release();
        EventBus.getDefault().unregister(controller.service);
        PlaybackController.setInstance(null);
    }

    /**
     * Compares icons by the drawable resource id Robolectric recorded when the drawable was made,
     * so tests can check against R.drawable ids.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensTheStationPlaysPausesAndCloses() throws Exception {
        FragmentActivity main = (FragmentActivity) StartTest.open("radio", StartTest.start());
        NowPlayingScreen screen = (NowPlayingScreen) main.getSupportFragmentManager().findFragmentByTag(NowPlayingScreen.TAG);
        PlaybackController controller = PlaybackController.getInstance();
        // The screen's texts are only checked once the stream plays.
        StartTest.runUntil(controller::isPlaying);

        assertEquals("Space Radio", screen.songNameView.getText().toString());
        assertEquals("Night Sky Live", screen.artistView.getText().toString());
        assertEquals("Music from the observatory.", screen.albumView.getText().toString());
        assertEquals("30 : 00", screen.totalTimeView.getText().toString());
        assertEquals(R.drawable.pause_button, icon(screen.playButton));

        // Sixty-five seconds of looper time must show as "01 : 05" and as progress 65, so the bar
        // counts whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals("01 : 05", screen.progressTimeView.getText().toString());
        assertEquals(65, screen.progressBar.getProgress());

        screen.playButton.performClick();
        assertFalse(controller.isPlaying());
        assertEquals(R.drawable.play_button, icon(screen.playButton));
        // While paused, ten more seconds must leave the clock where it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("01 : 05", screen.progressTimeView.getText().toString());

        screen.playButton.performClick();
        assertTrue(controller.isPlaying());
        assertEquals(R.drawable.pause_button, icon(screen.playButton));

        // A long click closes the station: after idling, the fragment is gone, nothing plays, no
        // station is held and the LocalStreamPlayer has released its inner player.
        screen.playButton.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(NowPlayingScreen.TAG));
        assertFalse(controller.isPlaying());
        assertNull(controller.getStation());
        assertNull(((LocalStreamPlayer) controller.service.player).player);
    }

    @Test
    public void theScreenListensToTheCastManagerOnlyWhileResumed() throws Exception {
        FragmentActivity main = (FragmentActivity) StartTest.open("radio", StartTest.start());
        FragmentManager fragments = main.getSupportFragmentManager();
        NowPlayingScreen screen = (NowPlayingScreen) fragments.findFragmentByTag(NowPlayingScreen.TAG);
        List<CastManager.CastListener> listeners = App.instance.appComponent.castManager().listeners;

        // Stepping the screen down to STARTED and back to RESUMED runs its pause and resume again.
        // A frequency of one shows that resuming adds the screen without adding it twice.
        fragments.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow();
        fragments.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow();
        assertEquals(1, Collections.frequency(listeners, screen));

        // Closing the station must also remove the screen from the listeners.
        screen.playButton.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(listeners.contains(screen));
    }

    @Test
    public void formatTimeShowsMinutesAndSecondsOfTheHour() {
        NowPlayingScreen screen = new NowPlayingScreen();
        // formatTime keeps only minutes and seconds of the hour: 3725 s is 1 h 2 min 5 s and shows
        // as "02 : 05".
        assertEquals("00 : 00", screen.formatTime(0));
        assertEquals("00 : 59", screen.formatTime(59));
        assertEquals("10 : 00", screen.formatTime(600));
        assertEquals("02 : 05", screen.formatTime(3725));
    }
}
