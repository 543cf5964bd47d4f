// Stand-in for the video player engine: the player. It keeps the state (1 idle, 2 buffering,
// 3 ready, 4 ended) and the play-when-ready flag, opens the media source on the main looper after
// prepare, moves the position with the main looper's clock while ready and playing, ends at the
// duration, and tells its listeners. A source that fails to open is a source error.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private static final int IDLE = 1;
    private static final int BUFFERING = 2;
    private static final int READY = 3;
    private static final int ENDED = 4;
    private static final long UNSET = C.TIME_UNSET;

    /** The inner player: its event listeners and renderers. */
    public final ExoPlayerImpl player;
    /** The audio listeners. */
    public final CopyOnWriteArraySet<AudioListener> audioListeners = new CopyOnWriteArraySet<>();
    /** Further listeners the app adds (metadata, video and audio debug); the stand-in reports nothing to them. */
    public final CopyOnWriteArraySet<Object> i = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<Object> j = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<Object> k = new CopyOnWriteArraySet<>();
    /** The volume. */
    public float audioVolume = 1f;

    private final DefaultTrackSelector trackSelector;
    /**
     * Work is always posted to the main looper here, while the library's player uses the looper of
     * the thread that builds it and falls back to the main looper only when that thread has none.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private final Runnable reselect = this::reselect;
    private boolean playWhenReady;
    private int state = IDLE;
    private Timeline timeline = Timeline.EMPTY;
    private TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    private int loadId;
    private int windowIndex;
    private long durationMs = UNSET;
    private long basePositionMs;
    private long baseTimeMs;

    public SimpleExoPlayer(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
            DefaultLoadControl loadControl) {
        this.player = new ExoPlayerImpl(renderersFactory.createRenderers());
        this.trackSelector = trackSelector;
        trackSelector.setInvalidationListener(() -> {
            handler.removeCallbacks(reselect);
            handler.post(reselect);
        });
    }

    @Override
    public long getCurrentPosition() {
        if (state != READY || !playWhenReady) return basePositionMs;
        // The position here only follows the uptime clock since the last rebase, with nothing
        // buffered or rendered, so it never stalls. The library's player reports the position its
        // renderers have reached.
        long position = basePositionMs + SystemClock.uptimeMillis() - baseTimeMs;
        return durationMs == UNSET ? position : Math.min(position, durationMs);
    }

    public long getDuration() { return durationMs; }

    public long getContentPosition() { return getCurrentPosition(); }

    public int getCurrentWindowIndex() { return windowIndex; }

    public boolean getPlayWhenReady() { return playWhenReady; }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        rebase();
        this.playWhenReady = playWhenReady;
        schedule();
        for (EventListener listener : player.listeners) listener.onPlayerStateChanged(playWhenReady, state);
    }

    public int getPlaybackState() { return state; }

    public Timeline getCurrentTimeline() { return timeline; }

    /** In the current window. */
    public void seekTo(long positionMs) { seekTo(windowIndex, positionMs); }

    /** TIME_UNSET seeks to the default position (the start). */
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        long position = positionMs == UNSET ? 0 : Math.max(0, positionMs);
        basePositionMs = durationMs == UNSET ? position : Math.min(position, durationMs);
        baseTimeMs = SystemClock.uptimeMillis();
        if (state == ENDED && basePositionMs < durationMs) setState(READY);
        schedule();
        // Here the seek is applied and acknowledged at once, with no onPositionDiscontinuity call.
        // The library reports a seek discontinuity and calls onSeekProcessed only after its
        // playback thread has handled the seek.
        for (EventListener listener : player.listeners) listener.onSeekProcessed();
    }

    /** Buffering now, the source is opened on the main looper's next turn. */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        rebase();
        int id = ++loadId;
        if (resetPosition) {
            windowIndex = 0;
            basePositionMs = 0;
        }
        if (resetState && !timeline.isEmpty()) {
            timeline = Timeline.EMPTY;
            trackGroups = TrackGroupArray.EMPTY;
            durationMs = UNSET;
            for (EventListener listener : player.listeners) listener.onTimelineChanged(timeline, null, 2);
        }
        setState(BUFFERING);
        for (EventListener listener : player.listeners) listener.onLoadingChanged(true);
        handler.post(() -> load(id, mediaSource));
    }

    public void release() {
        loadId++;
        handler.removeCallbacks(tick);
        handler.removeCallbacks(reselect);
        rebase();
        state = IDLE;
    }

    /** With reset the timeline and position are cleared. */
    public void stop(boolean reset) {
        loadId++;
        handler.removeCallbacks(tick);
        if (reset) {
            windowIndex = 0;
            basePositionMs = 0;
            durationMs = UNSET;
            trackGroups = TrackGroupArray.EMPTY;
            if (!timeline.isEmpty()) {
                timeline = Timeline.EMPTY;
                for (EventListener listener : player.listeners) listener.onTimelineChanged(timeline, null, 2);
            }
        }
        setState(IDLE);
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.w("SimpleExoPlayer", "Player is accessed on the wrong thread");
        }
    }

    /** Sends the volume to the audio renderers; the stand-in has no audio output. */
    public void sendVolumeToRenderers() {}

    private void load(int id, MediaSource mediaSource) {
        if (id != loadId) return;
        try {
            mediaSource.load();
        } catch (IOException error) {
            for (EventListener listener : player.listeners) listener.onLoadingChanged(false);
            ExoPlaybackException exception = new ExoPlaybackException(0, error);
            for (EventListener listener : player.listeners) listener.onPlayerError(exception);
            setState(IDLE);
            return;
        }
        durationMs = mediaSource.durationMs;
        timeline = new Timeline(1, durationMs != UNSET, mediaSource.dynamic);
        for (EventListener listener : player.listeners) listener.onTimelineChanged(timeline, null, 0);
        trackGroups = mediaSource.trackGroups();
        TrackSelectionArray selections = trackSelector.selectTracks(player.renderers, trackGroups);
        for (EventListener listener : player.listeners) listener.onTracksChanged(trackGroups, selections);
        for (EventListener listener : player.listeners) listener.onLoadingChanged(false);
        if (durationMs != UNSET) basePositionMs = Math.min(basePositionMs, durationMs);
        setState(durationMs != UNSET && basePositionMs >= durationMs ? ENDED : READY);
    }

    private void reselect() {
        if (trackGroups.length == 0) return;
        TrackSelectionArray selections = trackSelector.selectTracks(player.renderers, trackGroups);
        for (EventListener listener : player.listeners) listener.onTracksChanged(trackGroups, selections);
    }

    private void setState(int newState) {
        if (state == newState) return;
        rebase();
        state = newState;
        schedule();
        for (EventListener listener : player.listeners) listener.onPlayerStateChanged(playWhenReady, state);
    }

    private void rebase() {
        basePositionMs = getCurrentPosition();
        baseTimeMs = SystemClock.uptimeMillis();
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        if (state == READY && playWhenReady && durationMs != UNSET) {
            handler.postDelayed(tick, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void onTick() {
        if (getCurrentPosition() >= durationMs) setState(ENDED);
        else schedule();
    }

    /** The inner player. */
    public static final class ExoPlayerImpl {
        /** The event listeners. */
        public final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
        /** The renderers. */
        public final Renderer[] renderers;

        ExoPlayerImpl(Renderer[] renderers) { this.renderers = renderers; }
    }
}
