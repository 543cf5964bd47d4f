/*
 * Stores per-video positions in seconds in a private SharedPreferences file keyed by video id.
 * markStarted copies a stored position onto the video, and savePosition writes both the file and
 * the video.
 */
package app.media;

import android.content.SharedPreferences;

import com.prinorix.app.App;

import app.model.ContentMetadata2;

import java.util.concurrent.TimeUnit;

/**
 * Where each video was left, kept across launches, so that opening it again resumes there. A
 * video watched to its last seconds starts from the beginning next time.
 */
public final class ResumePositions {
    private static final String PREFERENCES = "resume_positions";
    private static final long END_MARGIN_SECONDS = 5;

    private ResumePositions() {
    }

    private static SharedPreferences preferences() {
        return App.instance.getSharedPreferences(PREFERENCES, 0);
    }

    /** The video starts: its saved position (if any) becomes the one it starts from. */
    public static void markStarted(ContentMetadata2 video) {
        if (video == null || video.getId() == null) {
            return;
        }
        // -1 marks no stored position and leaves the video's own value alone.
        int saved = preferences().getInt(video.getId(), -1);
        if (saved >= 0) {
            video.setSavedPositionSeconds(saved);
        }
    }

    /** Keeps the position (ms) of the video; near its end the video counts as watched. */
    public static void savePosition(ContentMetadata2 video, long positionMs) {
        if (video == null || video.getId() == null || positionMs < 0) {
            return;
        }
        // Truncates to whole seconds: 120500 ms becomes 120.
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(positionMs);
        // With duration 600, a position of 597 s is at or past 595 and is saved as 0; a duration
        // of 0 skips this check.
        if (video.getDuration() > 0 && seconds >= video.getDuration() - END_MARGIN_SECONDS) {
            seconds = 0;
        }
        preferences().edit().putInt(video.getId(), seconds).apply();
        video.setSavedPositionSeconds(seconds);
    }
}
