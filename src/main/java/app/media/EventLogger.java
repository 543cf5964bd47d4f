/*
 * Listens to player events and writes them to Timber; errors are also kept in
 * App.instance.lastPlayerError, overwriting any earlier one.
 */
package app.media;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.prinorix.app.App;
import timber.log.Timber;

/**
 * Logs the player's events with the tracks the track selector chose.
 */
public class EventLogger implements Player.EventListener {
    public final DefaultTrackSelector trackSelector;

    public EventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playbackState is the player's integer state constant, logged as is.
        Timber.d("player state: playWhenReady %s, state %s", playWhenReady, playbackState);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Logged at warning level with the stack trace.
        Timber.w(error, "player error");
        App.instance.lastPlayerError = error;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // The mapped info may be null; the log records only whether it is present, plus the number
        // of track groups.
        MappingTrackSelector.MappedTrackInfo mapped = trackSelector.currentMappedTrackInfo;
        Timber.d("tracks: %s groups, mapped %s", trackGroups.length, mapped != null);
    }
}
