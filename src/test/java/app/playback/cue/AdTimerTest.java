/*
 * Drives AdTimer on Robolectric's main looper, where time passes only when the test idles it:
 * start, three seconds, pause, then start again and run to the end. The listener records every
 * countdown value and counts the watched calls, so the test can check the kept remainder, a single
 * watched call and the first tick.
 */
package app.playback.cue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AdTimerTest {
    private final List<Integer> ticks = new ArrayList<>();
    private int watched;

    private final AdTimer timer = new AdTimer(new AdTimer.Listener() {
        @Override public void onCountdown(int seconds) { ticks.add(seconds); }
        @Override public void onWatched() { watched++; }
    });

    @Test
    public void pauseKeepsTheRemainderAndResumeRunsToTheEnd() {
        timer.start();
        assertTrue(timer.isPlaying());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        timer.pause();
        assertFalse(timer.isPlaying());
        long left = timer.remainingMillis;
        // After three seconds of looper time the remainder must lie strictly between 7000 and 9000
        // ms, which shows the timer counted while started and kept its remainder at pause.
        assertTrue(left < 9000 && left > 7000);

        timer.start();
        // Twelve more seconds are more than the remainder, so the countdown must finish exactly
        // once and leave zero.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(1, watched);
        assertEquals(0, timer.remainingMillis);
        assertFalse(timer.isPlaying());
        assertEquals(11, (int) ticks.get(0));
    }
}
