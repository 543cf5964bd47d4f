/*
 * Plays a video ad from a URL on a player built in the constructor and shown through an attached
 * PlayerView, and tracks its state from the player's callbacks. onPlayerStateChanged is the hub:
 * it sets playing, pairs buffering start and stop reports, reports play, reposts the progress
 * updater and tells the Listener when the ad is ready. When the ad ends, it runs onPlaybackEnded,
 * then has AdsManager complete and clear the ad. onPlaybackEnded judges a full watch and notifies
 * the Listener on the handler. dispatchProgressEvents separately fires each VAST quartile report
 * once.
 */
package app.playback.cue;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;
import com.connectsdk.core.Util;
import com.google.android.exoplayer2.ExoPlaybackException;

import app.config.AdsManager;
import app.analytics.ComscoreTracker;
import app.ui.AgeCalculator;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import e.j.b.e.a;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

/**
 * Drives a player for video ads. It takes player callbacks through Player.EventListener, reports
 * play, pause, buffering and ad start and end to ComscoreTracker, and serves as a PlaybackTimer.
 */
public class AdsVideoHelper implements Player.EventListener, PlaybackTimer {

    public SimpleExoPlayer player;
    public PlayerView exoPlayerView;
    /**
     * Set by openUrl before preparing. Opening the same URL again only resumes, and
     * onPlaybackEnded clears it so the next open prepares again. pause() reports to
     * ComscoreTracker only while it is set.
     */
    public String currentUrl = null;
    /**
     * True only while the player is in the ready state with playWhenReady set;
     * onPlayerStateChanged is the only place that updates it.
     */
    public boolean playing = false;
    /**
     * Makes each buffering start report pair with exactly one buffering stop report.
     */
    public boolean wasBuffering = false;
    public Optional<Listener> listenerSubject = Optional.empty();
    /**
     * AdsDurationCue reports this truncated to int, so 30.0 gives 30.
     */
    public double adDurationSec = 30;
    public boolean timerStopped = false;
    public long lastDurationMillis = 0;
    public Runnable progressUpdater = new ProgressUpdater(this);
    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates
     * this helper, and that thread must have one.
     */
    public Handler handler = new Handler();

    // region media usage
    public static void dispatchProgressEvents(long currentPosition) {
        // Reads the VAST that AdsManager currently holds; with no VAST, or no progress events,
        // nothing happens.
        VAST vast = AdsManager.getInstance().getCurrentVast();

        if (vast != null && vast.mProgressEvents != null) {
            if (vast.mFirstQuartileURLs != null && vast.mFirstQuartileURLs.size() > 0) {
                if (vast.mProgressEvents.get("firstQuartile") != null) {
                    // The threshold text is parsed as a double; text that is not a number throws
                    // NumberFormatException out of this method.
                    double firstQuartile = Double.parseDouble(vast.mProgressEvents.get("firstQuartile"));

                    // The comparison is strict: with a threshold of 7.5, a position of 7 or 7.5
                    // does nothing, while 8 fires.
                    if (currentPosition > firstQuartile) {
                        // Removing the key makes the event fire once per VAST, because later calls
                        // find it missing.
                        vast.mProgressEvents.remove("firstQuartile");

                        AdsManager.getInstance().reportUrls(vast.mFirstQuartileURLs, "First Quartile");

                        if (AdsManager.getInstance().mediaEvents != null) {
                            // The media-events report is posted to the UI thread. If it throws
                            // IllegalStateException, the exception is printed and the event is not
                            // retried, since its key is already gone.
                            Util.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        e.k.a.a.a.d.m.b videoEvents = AdsManager.getInstance().mediaEvents;
                                        a.l(videoEvents.a_4);
                                        e.k.a.a.a.j.a publisher = videoEvents.a_4.e_4;
                                        e.k.a.a.a.e.g_2.a.a(publisher.f(), "firstQuartile", null);
                                        Timber.d("OMSDK - First Quartile");
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // Same steps as the first quartile, using the midpoint key and URLs.
            if (vast.mMidpointURLs != null && vast.mMidpointURLs.size() > 0) {
                if (vast.mProgressEvents.get("midpoint") != null) {
                    double midPoint = Double.parseDouble(vast.mProgressEvents.get("midpoint"));

                    if (currentPosition > midPoint) {
                        vast.mProgressEvents.remove("midpoint");

                        AdsManager.getInstance().reportUrls(vast.mMidpointURLs, "Midpoint");

                        if (AdsManager.getInstance().mediaEvents != null) {
                            Util.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        e.k.a.a.a.d.m.b videoEvents = AdsManager.getInstance().mediaEvents;
                                        a.l(videoEvents.a_4);
                                        e.k.a.a.a.j.a publisher = videoEvents.a_4.e_4;
                                        e.k.a.a.a.e.g_2.a.a(publisher.f(), "midpoint", null);
                                        Timber.d("OMSDK - Midpoint");
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // Same steps for the third quartile. Each quartile is checked on its own, so one call
            // can fire several of them if the position has passed them all.
            if (vast.mThirdQuartileURLs != null && vast.mThirdQuartileURLs.size() > 0) {
                if (vast.mProgressEvents.get("thirdQuartile") != null) {
                    double thirdQuartile = Double.parseDouble(vast.mProgressEvents.get("thirdQuartile"));

                    if (currentPosition > thirdQuartile) {
                        vast.mProgressEvents.remove("thirdQuartile");

                        AdsManager.getInstance().reportUrls(vast.mThirdQuartileURLs, "Third Quartile");

                        if (AdsManager.getInstance().mediaEvents != null) {
                            Util.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        e.k.a.a.a.d.m.b videoEvents = AdsManager.getInstance().mediaEvents;
                                        a.l(videoEvents.a_4);
                                        e.k.a.a.a.j.a publisher = videoEvents.a_4.e_4;
                                        e.k.a.a.a.e.g_2.a.a(publisher.f(), "thirdQuartile", null);
                                        Timber.d("OMSDK - Third Quartile");
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    // Resolves to the player's position once the handler has run the query
    public static CompletableFuture<Long> postPositionQuery(Handler handler, Player player) {
        CompletableFuture<Long> future = new CompletableFuture<>();
        // The future completes only through the posted PositionQuery, so a get() on it waits until
        // the handler has run that query.
        handler.post(new PositionQuery(future, player));

        return future;
    }
    // endregion

    public AdsVideoHelper(Context context) {
        if (player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();

            // Create the player
            player = AgeCalculator.newPlayer(context, new DefaultRenderersFactory(context), trackSelector,
                    new DefaultLoadControl());

            player.verifyApplicationThread();
            // Registering this helper on the inner player's listeners is what routes the state,
            // seek and error callbacks below to it.
            player.player.listeners.add(this);
        }
    }

    // region Helper functions
    public final long getPositionMillis() {
        // Blocks on the position query posted to the handler; any of the failures caught below is
        // printed and gives 0.
        long positionMs = 0;
        try {
            positionMs = postPositionQuery(handler, player).get();
        } catch (ExecutionException | InterruptedException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return positionMs;
    }
    // endregion

    @Override
    public void onSeekProcessed() {
        // Every processed seek is reported to ComscoreTracker as play, whether or not playback is
        // running.
        ComscoreTracker ct = App.instance.appComponent.getComscoreTracker();
        ct.onPlay();
    }

    public void openUrl(String url) {
        if (url == null) {
            return;
        }
        Timber.d("openUrl: %s", url);

        // When the URL is the one already loaded, playback resumes without preparing again, so the
        // position is kept.
        if (url.equals(currentUrl)) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
            return;
        }
        // The URL is recorded before preparing, so a failed load still counts as open until
        // onPlaybackEnded clears it.
        currentUrl = url;

        Uri uri = Uri.parse(url);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // This is the media source to be played.
        ExtractorMediaSource videoSource = new ExtractorMediaSource(uri,
                App.instance.buildDataSourceFactory(bandwidthMeter), new DefaultExtractorsFactory(), null, null);

        // Both flags reset position and state, so the new ad plays from its start.
        player.prepare(videoSource, true, true);
        player.setPlayWhenReady(true);
    }

    /**
     * Moves the player onto the new view and detaches it from the old one; passing the same view
     * again skips the swap. playerHolder must not be null, because its controller and focus are
     * set unconditionally.
     */
    public void attachView(PlayerView playerHolder) {
        // Attach player to the output.
        SimpleExoPlayer player = this.player;
        PlayerView oldPlayerHolder = exoPlayerView;

        if (oldPlayerHolder != playerHolder) {
            if (playerHolder != null) {

                playerHolder.setPlayer(player);
            }
            if (oldPlayerHolder != null) {
                oldPlayerHolder.setPlayer(null);
            }
        }
        exoPlayerView = playerHolder;
        exoPlayerView.setUseController(false);

        // Set the focus to the player.
        exoPlayerView.requestFocus();
    }


    @Override
    public void start() {
        // Resumes from the current position; the playing flag changes only when the player's state
        // callback arrives.
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    @Override
    public int getElapsedSeconds() {
        // Gives the position in whole seconds, truncated, so 12900 ms gives 12. A zero or negative
        // position, a null player or an IndexOutOfBoundsException gives 0.
        int seconds = 0;
        if (player != null) {
            try {
                if (player.getCurrentPosition() > 0) {
                    seconds = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
                }
            } catch (IndexOutOfBoundsException e) {
                Timber.e("AdsVideoHelper - getEventDurationSec Index Out Of Bounds");
            }
        }

        return seconds;
    }

    @Override
    public boolean isPlaying() {
        // Reflects the last state callback, so right after start() or pause() it can still show
        // the old value.
        return playing;
    }

    public void stopTimer() {
        Timber.d("Timer stop already stopped - %s", !timerStopped);
        timerStopped = false;
        // Stopping is only a pause: the position and the loaded URL stay, so start() resumes.
        pause();
    }

    /**
     * fullWatch is taken before the stop below. For example, a duration of 30000 ms with position
     * 29400 ms leaves 600, a full watch; position 29000 leaves 1000, which is not.
     */
    public final void onPlaybackEnded() {

        // The ad counts as watched in full when it ended within 0.749 s of its length.
        boolean fullWatch = player != null && player.getDuration() - player.getCurrentPosition() <= 749;

        // Only when playing is false does this stop the player, clear currentUrl, notify the
        // Listener and report the end to ComscoreTracker.
        if (!playing) {
            currentUrl = null;
            if (player != null) {
                player.stop(false);
            }

            // The Listener hears of the end later, on the handler's thread, rather than inside
            // this call.
            handler.post(() -> {
                Listener listener = listenerSubject.orElse(null);
                if (listener != null) {
                    listener.onWatched(fullWatch);
                }
            });


            ComscoreTracker ct = App.instance.appComponent.getComscoreTracker();
            ct.onPlaybackEnd();
        }
    }

    // region player events
    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * This callback and the neighbouring empty ones do nothing; only state changes, processed
     * seeks and errors act on this helper.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    /**
     * An error is handled as an end, with fullWatch judged from wherever the player stopped.
     * Unlike a normal end, AdsManager is not told to complete or clear the ad.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Timber.e("Error %s", error.getMessage());
        onPlaybackEnded();
    }


    /**
     * Pauses without stopping; ComscoreTracker hears of the pause only while an ad URL is loaded.
     */
    @Override
    public void pause() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
        if (currentUrl != null) {

            ComscoreTracker ct = App.instance.appComponent.getComscoreTracker();
            ct.onPause();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 3 is the ready state of ExoPlayer's Player; playing needs that state and playWhenReady
        // together.
        playing = playbackState == 3 && playWhenReady;
        if (playing) {
            if (wasBuffering) {
                {

                    ComscoreTracker ct = App.instance.appComponent.getComscoreTracker();
                    ct.onBufferStop();
                }
                wasBuffering = false;
            }

            ComscoreTracker ct = App.instance.appComponent.getComscoreTracker();
            ct.onPlay();
            // Removing before posting leaves exactly one pending run of progressUpdater, however
            // many ready callbacks arrive.
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }

        // Ready is reported on every ready callback, paused or not, so onReady can fire more than
        // once per ad.
        if (playbackState == 3) {

            lastDurationMillis = player.getDuration();

            Listener listener = listenerSubject.orElse(null);
            if (listener != null) {
                listener.onReady(this);
            }
        } else if (playbackState == 4 && playWhenReady) {
            // State 4, ended, counts only with playWhenReady set. onPlaybackEnded reads the
            // position before AdsManager completes and then clears the ad.
            onPlaybackEnded();
            AdsManager.completeAd();
            AdsManager.clearAd();
        } else if (playbackState == 2) {
            // In state 2, buffering, the start report is sent once, and not again until a playing
            // state clears wasBuffering.
            if (!wasBuffering) {
                {

                    ComscoreTracker ct = App.instance.appComponent.getComscoreTracker();
                    ct.onBufferStart();
                }
                wasBuffering = true;
            }
        }
    }
    // endregion

    public interface Listener {
        void onReady(AdsVideoHelper helper);

        void onDuration(int seconds);

        /**
         * full is true when the ad ended within 749 ms of its duration.
         */
        void onWatched(boolean full);
    }
}
