/*
 * Takes the first object of a load result as the next episode and hands it to the VideoHelper on
 * the main thread, or clears the helper's switching flags.
 */
package app.player.video;

import android.os.Handler;
import android.os.Looper;

import com.prinorix.network.exception.DataRequestException;

import app.download.DataLoader;
import app.download.SuccessResult;
import app.model.ContentMetadata2;
import timber.log.Timber;

/**
 * Receives the episode the provider found and plays it; without one the switch ends where it is.
 */
public final class EpisodeLoadedCallback implements DataLoader<ContentMetadata2> {
    public final VideoHelper helper;
    private final Handler main = new Handler(Looper.getMainLooper());

    public EpisodeLoadedCallback(VideoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void load(SuccessResult<ContentMetadata2> result) {
        ContentMetadata2 episode = null;
        try {
            // A request error and a first object of another type both leave episode null.
            Object first = result.getOrThrow().getFirstObject().orElse(null);
            episode = first instanceof ContentMetadata2 ? (ContentMetadata2) first : null;
        } catch (DataRequestException e) {
            Timber.w(e, "episode not loaded");
        }
        // Effectively final copy, since the lambda cannot capture the reassigned episode.
        ContentMetadata2 loaded = episode;
        // Both outcomes run on the main looper, so the helper's switching flags and playback
        // change there.
        main.post(() -> {
            if (loaded != null) {
                helper.playPreloadedContent(loaded);
            } else {
                helper.isSwitchingEpisode = false;
                helper.switchingEpisode = false;
            }
        });
    }
}
