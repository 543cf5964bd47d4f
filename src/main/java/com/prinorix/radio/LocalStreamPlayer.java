/*
 * Plays a stream URL on this device with a single player engine, which is created on the first
 * play and reused until dispose. Engine state callbacks are turned into started, finished and
 * stopped reports to the callback given at construction, while pause, resume and stop report
 * directly. The started flag makes sure the start is reported once per play call. After dispose
 * the next play builds a fresh engine.
 */
package com.prinorix.radio;

import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.main.playback.PlaybackController.RadioServiceCallback;
import app.player.CloseAction;
import app.player.StreamPlayer;
import timber.log.Timber;

/**
 * Plays the stream on this device through the player engine. The engine reports when the stream
 * is ready (started), ends (finished) or fails (stopped); pause, resume and stop are reported as
 * they are asked.
 */
public class LocalStreamPlayer implements StreamPlayer, Player.EventListener {
    /**
     * These equal the engine's ready and ended playback states.
     */
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    public final RadioServiceCallback listener;
    public SimpleExoPlayer player;
    /**
     * Reset by each play; set once the first ready-and-playing state is seen.
     */
    public boolean started;

    public LocalStreamPlayer(RadioServiceCallback listener) {
        this.listener = listener;
    }

    @Override
    public void play(String url, String title, String description, String icon) {
        // Built lazily and registered as listener only once, so repeated play calls reuse one
        // engine and one listener.
        if (player == null) {
            App app = App.instance;
            player = new SimpleExoPlayer(app, new DefaultRenderersFactory(app), new DefaultTrackSelector(),
                    new DefaultLoadControl());
            player.player.listeners.add(this);
        }
        // The user agent is the app name, with 8000 ms connect and read timeouts. The final true
        // allows redirects between http and https.
        DefaultHttpDataSourceFactory dataSourceFactory =
                new DefaultHttpDataSourceFactory(App.instance.getString(R.string.app_name), null, 8000, 8000, true);
        ExtractorMediaSource source =
                new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, new DefaultExtractorsFactory(), null, null);
        // Cleared before prepare so the coming ready state reports a new start.
        started = false;
        // Both flags reset the position and state, dropping whatever played before.
        player.prepare(source, true, true);
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        // Only reports a pause when something is actually playing, so repeated calls send one
        // report.
        if (isPlaying()) {
            player.setPlayWhenReady(false);
            listener.onStreamPaused();
        }
    }

    @Override
    public void resume() {
        // Only resumes a stream that is paused while ready; a buffering or stopped stream is left
        // alone.
        if (player != null && !player.getPlayWhenReady() && player.getPlaybackState() == STATE_READY) {
            player.setPlayWhenReady(true);
            listener.onStreamResumed();
        }
    }

    @Override
    public void stop() {
        if (player != null && player.getPlaybackState() != 1) {
            player.stop(true);
            listener.onStreamStopped();
        }
    }

    @Override
    public void dispose(StreamCloseCallback callback) {
        // The listener is removed before release so no callbacks arrive afterwards, and the field
        // is nulled so that play builds a new engine.
        if (player != null) {
            player.player.listeners.remove(this);
            player.release();
            player = null;
        }
        if (callback != null) {
            ((CloseAction) callback).onDisposed();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() == STATE_READY;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 without an engine; the engine's long position is cut to int.
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // A return to ready after buffering finds started already set and reports nothing, and
        // resuming is reported by resume instead.
        if (playbackState == STATE_READY && playWhenReady && !started) {
            started = true;
            listener.onStreamStarted();
        } else if (playbackState == STATE_ENDED) {
            listener.onStreamFinished();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Any engine error is reported as a stop.
        Timber.e("stream error: %s", error);
        listener.onStreamStopped();
    }
}
