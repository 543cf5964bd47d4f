/*
 * Drives ExoPlayer playback of one content item at a time for a host service. The constructor
 * builds the player and registers this object as its event listener. `startVideo` then picks a
 * media source from the stream URL and seeks to a start position. Player callbacks update the
 * shared flags (`playing`, `buffering`, `seekToDefault`, `retryCount`) that `startVideo`, `pause`
 * and the error path read back, and they feed analytics and watch-time totals. Episode and channel
 * switches either open preloaded queue content or ask the episode service to load the next item.
 * Positions are written to the resume store and content state along the way. `currentVideo` must
 * be set before `openVideo` or `startVideo` run, and the player must exist, which the constructor
 * ensures.
 */
package app.player.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.video.PlayerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.tricoast.darkmatter.R;

import app.analytics.ComscoreTracker;
import app.config.AdsManager;
import app.config.ConfigLoader;
import app.config.model.AdDialogs;
import app.config.model.AdSettingsEntry;
import app.media.EventLogger;
import app.media.MiniCoverLoader;
import app.media.MotionSensorHelper;
import app.media.PlaybackStateTracker;
import app.media.ResumePositions;
import app.media.SmartWatchHelper;
import app.model.ContentMetadata;
import app.model.ContentMetadata2;
import app.content.CueType;
import app.network.NetworkUtils;
import app.player.controls.preview.PreviewListener;
import app.session.CapabilityChecker;
import app.session.ContentQueue;
import app.session.ContentState;
import app.session.SessionManager;
import app.share.Links;
import app.share.WatchActionListener;
import app.startup.AudioAdBreak;
import app.startup.component.AppComponent;
import app.tracking.AdsTracker;
import app.tracking.WatchStateTracker;
import app.ui.AdsUtils;
import app.ui.AgeCalculator;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;
import timber.log.Timber;

/**
 * Acts as player event listener, scrub and preview listener, cover-loader callback, watch-action
 * listener and preference listener at once. The constructor registers it for preferences and
 * `initializePlayer` registers it with the player, so one instance carries the state for every one
 * of these roles.
 */
public class VideoHelper implements Player.EventListener, PlayerView.TimelineListener,
        PreviewListener, PlayerView.ScrubListener, MiniCoverLoader.Callback, WatchActionListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The bandwidth meter to used in the player
     */
    public static final DefaultBandwidthMeter bandwidthMeter;

    /**
     * The cookie manager to use for HTTP requests
     */
    public static final CookieManager cookieManager;

    static {
        // Static, so one meter is shared by every instance: adaptive track selection and the chunk
        // data source factory read the same bandwidth estimate.
        bandwidthMeter = new DefaultBandwidthMeter();
        cookieManager = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them; the constructor installs this manager as the process-wide default handler.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * `startVideo` sets `enabled` from the video and starts the sensor; `resume` restarts it;
     * `pause` unregisters its listener when motion is enabled.
     */
    public final MotionSensorHelper motionSensor = new MotionSensorHelper();
    /**
     * The track selector of the player
     */
    public DefaultTrackSelector trackSelector;
    /**
     * May be null, for instance when a retry runs with no video screen; callers check it before
     * use.
     */
    public PlayerView playerView;
    /**
     * Null until `initializePlayer` runs, which the constructor does. `startVideo`,
     * `onScrubStart`, `onPlaybackPosition` and `onActionError` dereference it without a check, so
     * they need it built.
     */
    public SimpleExoPlayer player;
    /**
     * Built together with the player; `startVideo` also attaches it to each media source and
     * `createDrmSessionManager` passes it to the DRM session manager.
     */
    public EventLogger analyticsListener;
    /**
     * Whole seconds, truncated from milliseconds; written by `onActionVideoComplete` and
     * `updateDuration`.
     */
    public int positionSeconds;
    public int durationSeconds;
    /**
     * The position of the player when starting playback (in milliseconds)
     */
    public long lastPosition;
    /**
     * The index of the window to be used to start playback
     */
    public int windowIndex;

    /**
     * Every use in this class casts it to PlaybackServiceImpl, so a host of any other type fails
     * at those casts.
     */
    public PlaybackHost host;

    /**
     * Filled asynchronously by `onMiniCoverLoaded` after `startVideo` starts a MiniCoverLoader.
     */
    public Bitmap miniCover;
    /**
     * Recomputed by `onTimelineChanged`: true after a non-empty, non-dynamic timeline.
     * `startVideo` reads it to choose the prepare flags and the seek target.
     */
    public boolean seekToDefault;
    /**
     * Mirrors the last state callback: true only when the player is ready with playWhenReady set,
     * not when the player is queried.
     */
    public boolean playing = false;
    /**
     * Set by `onActionPause` and cleared by `onActionPlay`; while it is true, a repeated
     * `openVideo` does not resume playback.
     */
    public boolean paused = false;
    /**
     * Makes `onActionPause` report a pause to the streaming tracker once per play. `onActionPlay`
     * re-arms it only if playback is already running.
     */
    public boolean resumeOnPlay = true;

    
    /**
     * Pairs buffer-start and buffer-stop reports: set when buffering is first seen, cleared once
     * playing starts and before each prepare in `startVideo`.
     */
    public boolean buffering = false;
    /**
     * Set by `onScrubStart` for non-live-channel content; the next transition to playing reports
     * the new start position to the streaming tracker and clears it.
     */
    public boolean pendingSeek = false;
    public Context context;
    /**
     * Built with the shared bandwidth meter. It serves DASH/SmoothStreaming chunks, HLS and
     * progressive media, while DASH/SmoothStreaming manifests use a factory without the meter.
     */
    public DataSource.Factory dataSourceFactory;
    public MediaSource pendingSource;
    /** The cue points of the current video. */
    public java.util.List<Long> cuePoints;
    /** Shows the player's state in the video screen's debug view, when there is one. */
    public DebugTextHelper debugInfo;
    /**
     * Dereferenced directly in `startVideo`, so it must be non-null before that call; `openVideo`
     * checks it first.
     */
    public ContentMetadata2  currentVideo;
    /**
     * Re-entry guard for switches: set just before an episode-service load so further next,
     * previous and jump calls return at once; `playPreloadedContent` clears it.
     */
    public boolean isSwitchingEpisode;
    /**
     * Taken from the app component, which is given one lazily, so all instances share a single
     * tracker.
     */
    public WatchStateTracker watchState;
    public PlaybackStateTracker stateTracker;
    public SmartWatchHelper smartWatchHelper;
    public AdsTracker adsTracker;
    /**
     * Seconds of real playing time, added in half-second steps by `accumulateWatchTime` and sent
     * with `reportView`.
     */
    public double watchedTime;
    /**
     * Overwritten by `startVideo` with the detected stream kind ("sl", "mpd", "hls" or "mp4") and
     * sent with episode loads and view reports.
     */
    public String streamType = "hls";
    /**
     * Only `startVideo` changes it here, and only to "h265" for HEVC videos; nothing in this class
     * sets it back to "h264".
     */
    public String videoCodec = "h264";
    /*
     * True until the first video is opened: the first open starts the video,
     * later opens resume it.
     */
    public boolean firstOpen = true;
    /*
     * Number of retries after a source error
     */
    public int retryCount = 0;
    /**
     * Lets `onVideoComplete` do its host work once per video; `startVideo` clears it and
     * `setVideoCompleted` sets it directly.
     */
    public boolean videoCompleted;
    /**
     * Set at the start of each switch; `saveStates` passes its negation, so no view is reported to
     * the server once a switch has begun.
     */
    public boolean switchingEpisode = false;
    /**
     * Bound to the looper of the constructing thread; media-source events and posted pauses run
     * there.
     */
    public Handler handler;
    /**
     * Scratch window reused by `onTimelineChanged` so each timeline change allocates nothing.
     */
    public Timeline.Window window;
    /**
     * Holds the last autoplay decision from `startVideo`; once it becomes false, every later start
     * of this instance prepares paused.
     */
    public boolean firstPlayback;
    /**
     * Survives between videos. When false, `startVideo` disables the text renderer on each start.
     */
    public boolean ccEnabled = false;
    /**
     * Wall-clock start of the current playing span in milliseconds; 0 means no span is open.
     */
    public long playStartTime = 0;

    public VideoHelper(Context context, PlaybackHost host) {
        // Order matters: the handler and trackers are in place before `initializePlayer` runs at
        // the end, and the data source factory needs the static bandwidth meter.
        Timber.d(" VideoHelper");

        this.context = context;
        this.host = host;

        AppComponent component = App.instance.appComponent;

        // Creates the shared watch-state tracker on first use, so later instances reuse the same
        // one.
        if (component.watchState == null) {
            component.watchState = new WatchStateTracker();
        }

        watchState = component.watchState;
        adsTracker = App.instance.appComponent.adsTracker();
        watchedTime = 0;
        videoCompleted = false;
        handler = new Handler();
        window = new Timeline.Window();
        firstPlayback = true;
        dataSourceFactory = getDataSourceFactory(true);

        // Installs the shared cookie manager as the process-wide default only when another handler
        // is set, so repeated constructions do not replace it again.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        smartWatchHelper = new SmartWatchHelper();

        // Registers for preference changes so toggling "soundEnabled" mutes or unmutes a running
        // player through `onSharedPreferenceChanged`.
        AdsUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);

        Timber.d("onUIStart");
        App.instance.appComponent.getAnalyticsTracker().onUiStart();

        // Passing null builds the renderers factory without a DRM session manager.
        initializePlayer(null);
    }

    /**
     * With a player, returns the live position in ms, or -1 within the last second. For example,
     * duration 60000 and position 59500 give -1. Without a player, returns `lastPosition`, with
     * unset mapped to 0.
     */
    public long getPlayerPosition() {

        if (player != null) {
            long pos = player.getCurrentPosition();

            if (pos >= (player.getDuration() - 1000)) {
                pos = -1;
            }

            return pos;


        } else {
            Timber.d("playerPosition: %d", lastPosition);
            // C.TIME_UNSET marks an unset position
            return lastPosition == C.TIME_UNSET ? 0 : lastPosition;
        }
    }

    public void selectAudioTrack(String audioTrack) {

        // A null language does nothing; a language with no matching audio group also leaves the
        // selection unchanged.
        if (audioTrack != null) {

            // Null until the player has mapped tracks for a prepared source, so calling this
            // before tracks are known returns quietly.
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.currentMappedTrackInfo;

            if (mappedTrackInfo == null) {
                return;
            }

            // Track groups of the audio renderer
            TrackGroupArray trackGroups = mappedTrackInfo.rendererTrackGroups[1];

            int selectedTrack = -1;

            for (int i = 0; i < trackGroups.length; i++) {
                TrackGroup track = trackGroups.trackGroups[i];

                // Only the first format of each group is compared, case-insensitively; the first
                // matching group wins.
                if (track != null && track.formats[0] != null && track.formats[0].language != null
                        && audioTrack.equalsIgnoreCase(track.formats[0].language)) {
                    selectedTrack = i;
                    break;
                }
            }

            if (selectedTrack > -1) {
                // Re-enables audio in case it was disabled, then forces track 0 of the matched
                // group.
                trackSelector.setRendererDisabled(1, false);

                DefaultTrackSelector.SelectionOverride audioOverride =
                        new DefaultTrackSelector.SelectionOverride(selectedTrack, 0);

                trackSelector.setSelectionOverride(1, trackGroups, audioOverride);

                String language = AdDialogs.getLanguageName(audioTrack);
                AdDialogs.showMessage(context, language + " "
                        + context.getString(R.string.audio_track_enabled));
                // Seeks 1000 ms past the current position, e.g. 42000 to 43000, right after the
                // override is applied.
                player.seekTo(player.getCurrentPosition() + 1000);
            }
        }
    }

    public void selectSubtitleTrack(String subtitleTrack) {

        // Unlike the audio case, a null or unmatched language falls through to the code below and
        // turns captions off.
        if (subtitleTrack != null) {

            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.currentMappedTrackInfo;

            if (mappedTrackInfo == null) {
                return;
            }

            // Track groups of the text renderer
            TrackGroupArray trackGroups = mappedTrackInfo.rendererTrackGroups[2];

            int selectedTrack = -1;

            for (int i = 0; i < trackGroups.length; i++) {
                TrackGroup track = trackGroups.trackGroups[i];

                // Same first-format, case-insensitive language match as the audio search, over the
                // text renderer's groups.
                if (track != null && track.formats[0] != null && track.formats[0].language != null
                        && subtitleTrack.equalsIgnoreCase(track.formats[0].language)) {
                    selectedTrack = i;
                    break;
                }
            }

            if (selectedTrack > -1) {
                trackSelector.setRendererDisabled(2, false);

                DefaultTrackSelector.SelectionOverride textOverride =
                        new DefaultTrackSelector.SelectionOverride(selectedTrack, 0);

                trackSelector.setSelectionOverride(2, trackGroups, textOverride);

                String language = AdDialogs.getLanguageName(subtitleTrack);
                AdDialogs.showMessage(context, language + " "
                        + context.getString(R.string.closed_captions_enabled));
                // Recorded so later `startVideo` calls keep the text renderer enabled.
                ccEnabled = true;
                player.seekTo(player.getCurrentPosition());

                return;
            }

        }

        // Reached for a null language or one with no text group. A missing track mapping returned
        // earlier without touching captions.
        ccEnabled = false;
        trackSelector.setRendererDisabled(2, true);
        trackSelector.clearSelectionOverrides(2);
        AdDialogs.showToast(context, R.string.closed_captions_disabled);
        player.seekTo(player.getCurrentPosition());
    }

    public final void playNext() {
        Timber.d("next");

        // Ignores the request while an episode-service load started here is still outstanding.
        if(isSwitchingEpisode)
            return;

        // A locked live channel returns here without starting a switch.
        if (isLiveChannel(currentVideo)
                && CapabilityChecker.instance.isSwitchLocked()) {
            return;
        }

        // Detaches the view's timeline listener before any switch work starts.
        clearPlayerTimelineListener(null);

        // From here the switch is committed: the capability checker is told and the current
        // position is saved before new content is chosen.
        CapabilityChecker.instance.onContentSwitch();

        // Persists the outgoing item's position so it can be resumed later.
        updateGlobalEpisodeState();
        switchingEpisode = true;

        if (playerView != null && AdDialogs.isFullScreen(playerView
                .getVideoSizeFormat())) {
            AdDialogs.showInfo(context
                    , isLiveChannel(currentVideo)
                            ? R.string.toast_next_channel
                            : R.string.toast_next_episode);
        }

        // Empty when the queue has no state or the next-item function yields nothing; a live
        // channel then falls back to the episode service.
        final ContentMetadata2  nextVideo = (ContentMetadata2) Optional.ofNullable(ContentQueue.instance.getState())
                .map(NextContentFunction.INSTANCE)
                .orElse(null);

        if (isLiveChannel(currentVideo)
                && nextVideo != null) {
            // Play the preloaded content
            playPreloadedContent(nextVideo);
        } else {
            //Get next video
            if (currentVideo != null) {
                // Start from the metadata's played seconds, replaced by the player's position when
                // there is a player, e.g. 95400 ms becomes "95".
                String seconds = String.valueOf(currentVideo.getPlayedSeconds());

                if (player != null) {
                    seconds = String.valueOf(TimeUnit.MILLISECONDS
                            .toSeconds(player.getCurrentPosition()));
                }

                // With no ready episode service nothing is loaded and `isSwitchingEpisode` stays
                // false, though `switchingEpisode` is already true.
                if (App.instance.appComponent != null &&
                        App.instance.appComponent.episodeService != null
                        && App.instance.appComponent.episodeService.isReady()) {
                    isSwitchingEpisode = true;
                    App.instance.appComponent.episodeService.loadNext(currentVideo
                            , seconds, streamType, videoCodec,
                            new EpisodeLoadedCallback(this));
                }
            }
        }
    }

    public final void playPrevious() {
        Timber.d("previous");

        // Mirrors `playNext`, using the previous-item function and `loadPrevious`.
        if(isSwitchingEpisode)
            return;

        if (isLiveChannel(currentVideo)
                && CapabilityChecker.instance.isSwitchLocked()) {
            return;
        }

        clearPlayerTimelineListener(null);

        CapabilityChecker.instance.onContentSwitch();

        updateGlobalEpisodeState();
        switchingEpisode = true;

        if (playerView != null && AdDialogs.isFullScreen(playerView
                .getVideoSizeFormat())) {
            AdDialogs.showInfo(context, isLiveChannel(currentVideo)
                    ? R.string.toast_previous_channel
                    : R.string.toast_previous_episode);
        }

        // Previous item from the queue state, or null when there is none.
        final ContentMetadata2  nextVideo = (ContentMetadata2) Optional.ofNullable(ContentQueue.instance.getState())
                .map(PreviousContentFunction.INSTANCE)
                .orElse(null);

        if (isLiveChannel(currentVideo)
                && nextVideo != null) {
            // Play the preloaded content
            playPreloadedContent(nextVideo);
        } else {
            //Get previous video
            if (currentVideo != null) {
                // Same seconds derivation as `playNext`: the player position when available, else
                // the metadata's played seconds.
                String secondsPlayed = String.valueOf(currentVideo.getPlayedSeconds());

                if (player != null) {
                    secondsPlayed = String.valueOf(TimeUnit.MILLISECONDS
                            .toSeconds(player.getCurrentPosition()));
                }

                if (App.instance.appComponent != null &&
                        App.instance.appComponent.episodeService != null
                        && App.instance.appComponent.episodeService.isReady()) {
                    isSwitchingEpisode = true;
                    App.instance.appComponent.episodeService.loadPrevious(currentVideo
                            , secondsPlayed, streamType, videoCodec,
                            new EpisodeLoadedCallback(this));
                }
            }
        }
    }

    public final void jumpToEpisode() {
        Timber.d("jump");

        // Unlike next and previous, there is no live-channel branch and no switch-lock check; it
        // always goes through the episode service.
        if(isSwitchingEpisode)
            return;

        clearPlayerTimelineListener(null);

        CapabilityChecker.instance.onContentSwitch();

        updateGlobalEpisodeState();
        switchingEpisode = true;


        if (context != null) {
            AdDialogs.showInfo(context, R.string.toast_jump_episode);
        }

        if (currentVideo != null) {
            // Position handed to the service, in whole seconds as a string.
            String secondsPlayed = String.valueOf(currentVideo.getPlayedSeconds());

            if (player != null) {
                secondsPlayed = String.valueOf(TimeUnit.MILLISECONDS
                        .toSeconds(player.getCurrentPosition()));
            }

            if (App.instance.appComponent != null &&
                    App.instance.appComponent.episodeService != null
                    && App.instance.appComponent.episodeService.isReady()) {
                isSwitchingEpisode = true;
                App.instance.appComponent.episodeService.loadEpisode(currentVideo,
                        secondsPlayed, streamType,
                        videoCodec, new EpisodeLoadedCallback(this));
            }

        }
    }

    public final void playPreloadedContent(ContentMetadata2  nextVideo) {

        Timber.d("onNextContentPreLoaded");

        // Pausing first saves the position into the metadata before ads are cleared and the host
        // opens the new item.
        pause();

        onVideoClosed();

        if (host != null) {
            ((PlaybackServiceImpl) host).openByJump(nextVideo);
        }

        // Cleared here because this path needs no episode-service callback.
        isSwitchingEpisode = false;
    }


    public final void clearPlayerTimelineListener(PlayerView.TimelineListener timelineListener) {
        // Detaches whatever timeline listener the view has; with no view it does nothing.
        if (playerView != null) {
            playerView.setPlayerTimelineListener(null);
        }
    }

    /**
     * Called when the current video is closed
     */
    public final void onVideoClosed() {

        // Shared by `playPreloadedContent`, `goHome` and `onVideoComplete`; it clears ad state and
        // ends an active free-to-play session.
        Timber.d(" onVideoClosed");

        AdsManager.getInstance().clear();

        Timber.d("tryResetFreeToPlay");

        if (CapabilityChecker.instance.freeToPlayActive) {
            CapabilityChecker.instance.resetFreeToPlay(context);
        }
    }

    public boolean isAudioOnly() {
        // Decided by the cue type matching the current video, not by which tracks the stream
        // holds.
        return CueType.AUDIO.matches(currentVideo);
    }

    public static boolean isLiveChannel(ContentMetadata2 contentMetadata) {
        // Null-safe: needs both the "linear" tag and the linear feature enabled, so the same item
        // counts as on demand when the feature is off.
        return contentMetadata != null
                && contentMetadata.hasTag("linear")
                && CapabilityChecker.instance.isLinearEnabled();
    }

    public void openVideo() {
        Timber.d("openVideo %s", currentVideo);

        // Runs even when there is no video, so a renderer left disabled by `pause` is turned back
        // on.
        enableVideoRenderer(true);

        if (currentVideo == null) {
            return;
        }

        App.instance.appComponent.getComscoreTracker().setContentMetadata(currentVideo);

        // The first call prepares the source through `startVideo`. Later calls only resume
        // playback, and not while the user has paused.
        if (!firstOpen) {
            // Resumed
            if (!paused) {
                resume();
            }
        } else {
            firstOpen = false;

            //Open first time
            startVideo();
        }
    }

    public ContentMetadata2  getCurrentVideo() {
        Timber.d("getCurrentVideo %s", currentVideo);
        return currentVideo;
    }

    public final void onVideoComplete() {
        Timber.d("videoComplete");

        onVideoClosed();

        App.instance.appComponent.getComscoreTracker().onPlaybackEnd();

        if (host != null && !videoCompleted) {

            videoCompleted = true;

            PlaybackServiceImpl service = (PlaybackServiceImpl) host;
            Timber.d("onVideoComplete");

            if (service.adsEnabled) {
                service.adsState.contentComplete = true;
                AdsManager.getInstance().setPosition(-2L);
            } else {
                service.tryOpenSuggestions();
            }
        }

        // Handle ads
        if (currentVideo != null && currentVideo.getAdInfo() != null && !isLiveChannel(currentVideo)) {
            currentVideo.getAdInfo();
        }
    }

    /*
     * Prepares the player with the current video and seeks to its start position
     */
    public void startVideo() {
        Timber.d(" startVideo");

        // Re-arms `onVideoComplete` for the new video.
        videoCompleted = false;

        motionSensor.enabled = currentVideo.isMotionEnabled();

        motionSensor.start(context, playerView);

        // Marks the video started in the resume store and makes it the current content before the
        // view is bound.
        ResumePositions.markStarted(currentVideo);

        ContentState.instance.setCurrent(currentVideo);

        // Without a video screen (a retry in the background) there is no view to show it in.
        if (playerView != null) {
            playerView.bind(player, currentVideo);

            playerView.resetState();
            playerView.refreshControls();
        }

        boolean playerEnabled = true;

        // Count of times the cues help overlay has been shown, against the configured number of
        // plays; missing theme settings give 0, so the overlay never blocks autoplay.
        long helpViewed = AdsUtils.getLong("cuesHelpOverlayCountViewed", 0L);
        int helpPlays = (Integer) ConfigLoader.getThemeSettings()
                .map(AdSettingsEntry::getCuesHelpOverlayPlays)
                .orElse(0);

        // Don't autoplay while the cues help overlay is still to be shown
        if (AdsManager.getInstance().getCuePoints().count() > 0
                && helpViewed < helpPlays)
            playerEnabled = false;

        boolean autoPlay = true;

        // Autoplay needs both this rule and the earlier decision, so one paused start keeps every
        // later start paused.
        if (!firstPlayback || !playerEnabled) {
            autoPlay = false;
        }

        firstPlayback = autoPlay;


        player.setPlayWhenReady(autoPlay);

        // Sound defaults to on when the preference was never written.
        setMuted(!AdsUtils.getBoolean("soundEnabled", true));

        //Create the mediasource
        MediaSource mediaSource;

        // Decides below whether to resume from the saved point or from the live default position.
        boolean isLiveStream = currentVideo != null
                && (currentVideo.isLive()
                || isLiveChannel(currentVideo));

        Uri uri = Uri.parse(currentVideo.getStreamUrl());

        String streamExtension = currentVideo.getStreamExtension();

        // An explicit extension wins: "M3U8" becomes ".m3u8". Otherwise the URL's last path
        // segment is used, lower-cased, so the match ignores case.
        String lastSegment = Util.toLowerInvariant(!TextUtils.isEmpty(streamExtension)
                ? "." + streamExtension
                : uri.getLastPathSegment());

        // 0: DASH, 1: SmoothStreaming, 2: HLS, 3: other
        int type;
        if (lastSegment.endsWith(".mpd")) {
            type = 0;
        } else if (lastSegment.endsWith(".m3u8")) {
            type = 2;
        } else if (lastSegment.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            type = 1;
        } else {
            type = 3;
        }

        switch (type) {
            case 1:
                streamType = "sl";
                DefaultSsChunkSource.Factory ssChunkSourceFactory =
                        new DefaultSsChunkSource.Factory(dataSourceFactory);

                // Manifests load through a factory without the bandwidth meter, while chunks use
                // the metered factory.
                mediaSource = new SsMediaSource(uri
                        , getDataSourceFactory(false),
                        ssChunkSourceFactory,
                        handler, analyticsListener);
                break;
            case 0:
                streamType = "mpd";
                DefaultDashChunkSource.Factory dashChunkSourceFactory =
                        new DefaultDashChunkSource.Factory(dataSourceFactory);

                mediaSource = new DashMediaSource(uri,
                        getDataSourceFactory(false),
                        dashChunkSourceFactory,
                        handler, analyticsListener);

                break;
            case 2:
                streamType = "hls";
                // HLS playlists and segments both use the metered factory.
                DefaultHlsDataSourceFactory hlsDataSourceFactory = new DefaultHlsDataSourceFactory(this.dataSourceFactory);
                DefaultHlsPlaylistParserFactory playlistParserFactory = new DefaultHlsPlaylistParserFactory();
                DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                DefaultCompositeSequenceableLoaderFactory sequenceableLoaderFactory =
                        new DefaultCompositeSequenceableLoaderFactory();

                DefaultHlsExtractorFactory extractorFactory =
                        new DefaultHlsExtractorFactory(1);

                Assertions.checkState(true);

                // The playlist tracker shares the same data source and error policy as segment
                // loading.
                mediaSource = new HlsMediaSource(uri,
                        hlsDataSourceFactory
                        , extractorFactory, sequenceableLoaderFactory,
                        loadErrorHandlingPolicy,
                        new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy,
                                playlistParserFactory), false, null, null);

                // This source gets the analytics listener through `addEventListener`, since its
                // constructor here takes no handler and listener.
                mediaSource.addEventListener(handler, analyticsListener);
                break;
            case 3:
                streamType = "mp4";
                DefaultExtractorsFactory extractorsFactory =
                        new DefaultExtractorsFactory();
                // Progressive fallback, e.g. ".mp4", with extractors chosen from the media
                // content.
                mediaSource = new ExtractorMediaSource(uri
                        , this.dataSourceFactory
                        , extractorsFactory, handler
                        , analyticsListener);

                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }

        // Cleared so the first buffering after this prepare reports a fresh buffer start.
        buffering = false;
        // The flags are resetPosition and resetState: both reset when `seekToDefault` is false and
        // both kept when it is true. An explicit seek follows in either case.
        player.prepare(mediaSource, !seekToDefault, !seekToDefault);


        // True after a previous non-dynamic timeline: returns to `windowIndex` at `lastPosition`,
        // or to the window default when that is unset.
        if (seekToDefault) {
            // Restore the saved position, C.TIME_UNSET marks an unset one
            if (lastPosition == C.TIME_UNSET) {
                Timber.d("Seek player to default position");
                player.seekTo(windowIndex, C.TIME_UNSET);
            } else {
                Timber.d("Seek player to last position");
                player.seekTo(windowIndex, lastPosition);
            }

        } else {
            // On-demand content resumes from saved seconds, e.g. 90 becomes 90000 ms; the resumed
            // event is logged even when the saved value is 0.
            if (!isLiveStream) {
                // Not live, seek to the last watched point
                player.seekTo(windowIndex, TimeUnit.SECONDS.toMillis(currentVideo.getSavedPositionSeconds()));

                App.instance.appComponent.getAnalyticsTracker().logEvent(R.string.event_resumed_video);
            } else {
                // Live content starts at the default position
                Timber.d("Seek player to default position");
                player.seekTo(windowIndex, C.TIME_UNSET);
            }
        }

        // Captions are off at each start unless the user chose a subtitle track earlier.
        if (!ccEnabled) {
            trackSelector.setRendererDisabled(2, true);
            trackSelector.clearSelectionOverrides(2);
        }

        // `playing` still holds the previous state here; the state callbacks update it once the
        // prepared source reports.
        if (host != null) {
            ((PlaybackServiceImpl) host).onUpdatedVideoState(isPlaying());
        }

        if(currentVideo.isHevc()) {
            videoCodec = "h265";
        }

        String coverUrl = currentVideo.getMiniCoverUrl();

        if (coverUrl != null) {
            // Loads asynchronously; `onMiniCoverLoaded` stores the bitmap and refreshes watch
            // state.
            new MiniCoverLoader(coverUrl, this).execute();
        }
    }

    public final DataSource.Factory getDataSourceFactory(boolean useBandwidthMeter) {
        // True shares the static meter so these loads feed bandwidth estimates; false builds a
        // factory without one.
        return App.instance.buildDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    public final DrmSessionManager<FrameworkMediaCrypto> createDrmSessionManager(
            UUID uuid, String licenseUrl, Map<String, String> headers) throws UnsupportedDrmException {

        String userAgent = App.instance.userAgent;

        // License requests use the app user agent, 8000 ms connect and read timeouts, and allow
        // cross-protocol redirects.
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent,
                null, 8000,
                8000, true);

        // With forceDefaultLicenseUrl false, a license URL carried by the key request is used, and
        // `licenseUrl` only when the request has none.
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, false,
                httpDataSourceFactory);
        // Each header is added to every key request. A null key or value throws
        // NullPointerException before the session manager is built.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                Objects.requireNonNull(key);
                Objects.requireNonNull(value);
                // Locks the property map while writing to it.
                synchronized (drmCallback.keyRequestProperties) {
                    drmCallback.keyRequestProperties.put(key, value);
                }
            }
        }

        FrameworkMediaDrm mediaDrm;
        try {
            mediaDrm = new FrameworkMediaDrm(uuid);

        } catch (UnsupportedSchemeException e) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, e);
        } catch (Exception e) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e);
        }

        return new DefaultDrmSessionManager<>(uuid, mediaDrm, drmCallback, null,
                handler, analyticsListener);
    }

    public void resume() {
        Timber.d("resume");

        // For audio-only content with audio ads while the app is in the background, a pending ad
        // break posts one toast and is marked handled, so later resumes do not repeat it.
        if (isAudioOnly()) {
            if (currentVideo != null
                    && currentVideo.hasAudioAds()
                    && !SessionManager.isForeground()) {

                PlaybackServiceImpl service = (PlaybackServiceImpl) host;
                Timber.d("showAudioAdsBackgroundToast");

                Object audioAd = service.getAudioAd().orElse(null);

                if (audioAd != null) {
                    AudioAdBreak adBreak = (AudioAdBreak) audioAd;

                    if (adBreak.pending) {
                        Timber.d("reset");
                        adBreak.pending = false;
                        service.handler.post(new AudioAdsToastRunnable(service));
                    }
                }
            }
        }

        // The renderer is re-enabled before playWhenReady is set, since `pause` turned it off.
        if (player != null) {

            // pause() turned the video renderer off.
            enableVideoRenderer(true);
            player.setPlayWhenReady(true);
            player.getPlaybackState();

            // Re-registers motion tracking, which `pause` detached.
            motionSensor.start(context, playerView);
        }
    }

    public void pause() {
        Timber.d("pause");

        if (player != null) {
            // The pause is reported only if playback was actually running, so repeated pauses
            // report once.
            if (isPlaying()) {
                App.instance.appComponent.getComscoreTracker().onPause();
            }

            player.setPlayWhenReady(false);
            player.getPlaybackState();

            // With the video renderer disabled, a paused player stops rendering video until
            // `resume` or `openVideo` turns it back on.
            enableVideoRenderer(false);

            // Motion listening is torn down only when motion is enabled for this video; the
            // dropped manager reference is taken up again on the next start.
            if (motionSensor.enabled) {
                motionSensor.target = null;

                SensorManager sensorManager = motionSensor.sensorManager;

                if (sensorManager != null) {
                    sensorManager.unregisterListener(motionSensor);
                    motionSensor.sensorManager = null;
                }
            }

            //Save state
            if (currentVideo != null) {
                // Stores the pause point in ms on the metadata.
                currentVideo.setPosition(player.getCurrentPosition());
            }

        }
    }

    public final void goHome() {
        Timber.d("home");

        // Saves position and, unless a switch is under way, reports the view before closing.
        saveStates();

        onVideoClosed();

        if (host != null) {
            ((PlaybackServiceImpl) host).onHomePressed();
        }
    }

    public final void setMuted(boolean muted) {
        if (player != null) {
            // Writes the player's volume fields directly; listeners are notified and renderers
            // updated only when the value changes.
            float volume = muted ? 0f : 1f;

            // The player's fields must be touched on its application thread; this check enforces
            // that before the write.
            player.verifyApplicationThread();

            float constrainedVolume = Util.constrainValue(volume, 0f, 1f);

            if (player.audioVolume != constrainedVolume) {
                player.audioVolume = constrainedVolume;
                player.sendVolumeToRenderers();

                for (AudioListener listener : player.audioListeners) {
                    listener.onVolumeChanged(constrainedVolume);
                }
            }
        }
    }

    /**
     * Example: a 12345 ms span becomes 123 tenths, i.e. 12.3 s, and Math.round(24.6)/2 adds 12.5
     * s. Resetting the start to 0 keeps the same span from being counted twice.
     */
    public final void accumulateWatchTime() {
        if (playStartTime != 0) {
            long time = System.currentTimeMillis() - playStartTime;
            //Convert to tenth of second
            time = (int) (time / 100);
            float seconds = time / 10.0f;
            //Round to the nearest half
            watchedTime += Math.round(seconds * 2)/2.0;
            playStartTime = 0;
        }
    }

    public void saveStates() {

        // Does nothing without a player.
        if (player != null) {
            Timber.i("saveStates");
            updateSmartWatchState();

            updateGlobalEpisodeState();

            //If not switching an episode, update views
            updateGlobalEpisodeViews(!switchingEpisode);
        }
    }
    public final void updateGlobalEpisodeState() {
        Timber.d("updateGlobalEpisodeState");
        if (player != null && currentVideo != null) {

            // Written in ms both to the resume store and to the content state's current item,
            // which `startVideo` set.
            long currentPosition = player.getCurrentPosition();

            ResumePositions.savePosition(currentVideo, currentPosition);

            ContentState state = ContentState.instance;

            ContentMetadata current = state.getCurrent();

            // If the content state has no current item, only the resume store is updated.
            if (current != null) {

                current.setPosition(currentPosition);

                state.update(current);
            }
        }
    }

    public final void updateSmartWatchState() {
        Timber.d("updateSmartWatchState");
        if (player != null && currentVideo != null) {
            // Requires both the view and the helper; otherwise nothing is read.
            if (playerView != null && smartWatchHelper != null) {
                playerView.controller.getProgress();

                player.getPlayWhenReady();

                currentVideo.getTitle();

                player.getDuration();
                player.getCurrentPosition();
            }

        }
    }

    public final void updateGlobalEpisodeViews(boolean reportViewsServer) {
        Timber.d("updateGlobalEpisodeViews");
        if (player != null) {
            // Whole seconds from ms; live items are given a fixed 120 s duration at position 0, so
            // they are always reported.
            int position = (int) TimeUnit.MILLISECONDS
                    .toSeconds(player.getCurrentPosition());
            int duration = (int) TimeUnit.MILLISECONDS.toSeconds(
                    player.getDuration());

            if (currentVideo != null && currentVideo.isLive()) {
                duration = 120;
                position = 0;
            }

            // Watch time is collected before the early return, so it is not lost when the report
            // is skipped.
            accumulateWatchTime();

            // Within the last second nothing is reported or logged, e.g. duration 300 and position
            // 299 return here.
            if ((duration - position) <= 1) {
                return;
            }

            if (reportViewsServer) {
                if (App.instance.appComponent.episodeService != null &&
                        currentVideo != null) {
                    App.instance.appComponent.episodeService.reportView(currentVideo,
                            position, watchedTime, streamType,
                            videoCodec);
                }
            }

            App.instance.appComponent.getAnalyticsTracker().logWatchTime(position, duration);
            App.instance.appComponent.getComscoreTracker().onPlaybackEnd();
        }
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String key) {
        // Reacts only to the sound preference, whose missing value means sound on.
        if ("soundEnabled".equals(key)) {

            setMuted(!sharedPreferences.getBoolean(key, true));
        }
    }

    public final void enableVideoRenderer(boolean enable) {
        Timber.d("Enable video renderer %s", enable);

        if (trackSelector != null) {
            // Stays empty with no player; no renderer accepted by the predicate also leaves the
            // parameters untouched.
            OptionalInt index;

            if (player == null) {
                index = OptionalInt.empty();
            } else {
                // Renderer internals are read on the application thread, checked first.
                player.verifyApplicationThread();

                IntStream rendererIndices = IntStream.range(0, player.player.renderers.length);

                // The first renderer index the predicate accepts is the one toggled.
                index = rendererIndices
                        .filter(new VideoRendererPredicate(this)).findFirst();
            }

            if (index.isPresent()) {
                int i = index.getAsInt();

                // Builds on the current parameters so other choices, such as the text renderer
                // state, are kept.
                DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                builder.setRendererDisabled(i, !enable);

                trackSelector.setParameters(builder.build());
            }
        }
    }

    public void setVideoCompleted(boolean completed) {
        Timber.d(" setVideoCompleted %s", completed);
        // Setting it true makes the next `onVideoComplete` skip the host work; false re-arms it.
        videoCompleted = completed;
    }

    /**
     * Exact match only: "en" or "EN" count, while "en-US" does not. No mapped tracks gives false.
     */
    public boolean hasEnglishSubtitles() {
        if (trackSelector != null &&
                trackSelector.currentMappedTrackInfo != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                    trackSelector.currentMappedTrackInfo;

            // Track groups of the text renderer
            TrackGroupArray trackGroups = mappedTrackInfo.rendererTrackGroups[2];

            for (int i = 0; i < trackGroups.length; i++) {
                if (trackGroups.trackGroups[i] != null && trackGroups.trackGroups[i].formats[0] != null
                        && trackGroups.trackGroups[i].formats[0].language != null) {
                    String lang = trackGroups.trackGroups[i].formats[0].language;

                    if ("en".equalsIgnoreCase(lang)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Counts groups that carry a language, not distinct languages, so two "en" groups give true.
     */
    public boolean hasMultipleAudioTracks() {
        if (trackSelector != null &&
                trackSelector.currentMappedTrackInfo != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                    trackSelector.currentMappedTrackInfo;

            // Track groups of the audio renderer
            TrackGroupArray trackGroups = mappedTrackInfo.rendererTrackGroups[1];

            List<String> audioTracks = new ArrayList<>();

            for (int i = 0; i < trackGroups.length; i++) {
                if (trackGroups.trackGroups[i] != null && trackGroups.trackGroups[i].formats[0] != null
                        && trackGroups.trackGroups[i].formats[0].language != null) {
                    String lang = trackGroups.trackGroups[i].formats[0].language;

                    audioTracks.add(lang);
                }
            }

            return audioTracks.size() > 1;

        }

        return false;
    }


    /**
     * Initialize ExoPlayer.
     */
    public void initializePlayer(DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        // Repeated calls only refresh the current link; a new player and track selector are made
        // only while `player` is null.
        Timber.d("initialize player %b", player == null);

        Links.setCurrentLink(this);

        if (player == null) {

            // Reset so `onTracksChanged` makes its one-time audio language choice again for the
            // new player.
            trackLanguageChecked = false;

            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector =
                    new DefaultTrackSelector(factory);

            player = AgeCalculator.newPlayer(context,
                    new DefaultRenderersFactory(context, drmSessionManager),
                    trackSelector,
                    new DefaultLoadControl());

            // Listeners are added straight into the player's lists, which the application-thread
            // check guards.
            player.verifyApplicationThread();
            player.player.listeners.add(this);

            // The logger reads the same track selector to describe selections.
            analyticsListener = new EventLogger(trackSelector);

            player.verifyApplicationThread();
            player.player.listeners.add(this.analyticsListener);
            player.k.add(this.analyticsListener);
            player.j.add(this.analyticsListener);
            player.i.add(this.analyticsListener);
        }
    }

    @Override
    public void onPlaybackPosition(long position) {


        // Playback state 3 is ready, 2 is buffering
        if (AdsManager.getInstance().isCuePoint(position) &&
            ((player.getPlaybackState() == 3
                    || player.getPlaybackState() == 2)
                    && player.getPlayWhenReady())) {

            // Audio-only content pauses at a cue only in the background; video always pauses.
            // Posting runs the pause after this callback returns.
            if (isAudioOnly()) {
                if (!SessionManager.isForeground()) {
                    handler.post(this::pause);
                }

            } else {
                handler.post(this::pause);
            }
        }

        // The ad manager follows the position only when the host has ads enabled.
        if(host != null && ((PlaybackServiceImpl) host).adsEnabled) {
            AdsManager.getInstance().setPosition(position);
        }

        if (playerView != null && currentVideo != null
                && currentVideo.isLive()) {
            // Seconds since the epoch, compared with the item's live window.
            int currentTime = (int) (System.currentTimeMillis() / 1000);

            // The whole condition holds only when the end time is at least 0 and now is past it,
            // e.g. end 1000 and now 1001 completes. An end of -1 never does, and repeats are
            // absorbed by `videoCompleted`.
            if (((currentTime < currentVideo.getLiveStartTime())
                        || (currentTime > currentVideo.getLiveEndTime()
                        && currentVideo.getLiveEndTime() >= 0))
                    && (currentTime > currentVideo.getLiveEndTime()
                        && currentVideo.getLiveEndTime() >= 0)) {
                //video is over, close it
                onVideoComplete();
            }
        }
    }

    @Override
    public void onScrubStart() {
        // Needs a player. A scrub while paused neither starts seek tracking nor marks a pending
        // seek.
        if (player.getPlayWhenReady()) {
            App.instance.appComponent.getComscoreTracker().onSeekStart();

            if (!isLiveChannel(currentVideo)) {
                pendingSeek = true;
            }
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Timber.d("onPlayerStateChanged %s, %s"
                , playWhenReady, playbackState);

        // Playback state 2 is buffering
        if (playbackState == 2
                && !buffering) {
            buffering = true;
            App.instance.appComponent.getComscoreTracker().onBufferStart();
        }

        // Playback state 3 is ready
        playing = playbackState == 3 && playWhenReady;

        if (playing) {

            // Opens a new watch-time span; any other state closes it through
            // `accumulateWatchTime`.
            playStartTime = System.currentTimeMillis();
            // Playing again, so a later source error gets its three retries anew.
            retryCount = 0;

            if (buffering) {
                App.instance.appComponent.getComscoreTracker().onBufferStop();
            }

            // After a scrub, the streaming tracker restarts from the new position before the
            // general play report.
            if (pendingSeek && player != null) {
                ComscoreTracker tracker = App.instance.appComponent.getComscoreTracker();
                long currentPosition = player.getCurrentPosition();

                if (tracker.canTrack() && tracker.isStarted()) {
                    tracker.streamingAnalytics.startFromPosition(currentPosition);
                    Timber.i("Start From Position : %s", currentPosition);
                    tracker.streamingAnalytics.notifyPlay();
                }
            }

            App.instance.appComponent.getComscoreTracker().onPlay();
            buffering = false;
            pendingSeek = false;

        } else {
            accumulateWatchTime();
        }

        // The host hears about every state change, not only changes in `playing`.
        if (host != null) {
            ((PlaybackServiceImpl) host).onUpdatedVideoState(isPlaying());
        }
    }

    public void seekForward(long time) {
        Timber.d("seekForward %s", time);

        if (player != null) {
            // A negative time seeks back. A target outside (0, duration) is ignored rather than
            // clamped, e.g. 5000 - 10000 = -5000 does nothing.
            long goTo = player.getCurrentPosition() + time;

            if (goTo > 0 && goTo < player.getDuration()) {
                player.seekTo(goTo);
            }
        }
    }

    public boolean isPlaying() {
        Timber.d("isPlaying %s", playing);
        return playing;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Only logged here; retries and user messages happen in `onActionError`.
        Timber.w(error, "onPlayerError");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        // On-demand (non-dynamic last window) sets it true, and live or empty timelines set it
        // false; `startVideo` reads it on the next prepare.
        seekToDefault = !timeline.isEmpty()
                && !timeline.getWindow(timeline.getWindowCount() - 1,
                this.window).isDynamic;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                trackSelector.currentMappedTrackInfo;

        if (mappedTrackInfo != null) {

            // Runs once per player, on the first tracks seen, even if that pass finds fewer than
            // two audio groups.
            if (!trackLanguageChecked) {
                trackLanguageChecked = true;

                // Track groups of the audio renderer
                TrackGroupArray trackGroupArray =
                        mappedTrackInfo.rendererTrackGroups[1];

                int langTrack = -1;
                int enTrack = -1;

                // Language matching uses substring search: locale "en" matches "en-US" as well as
                // "en". The last matching group is kept.
                String locale = Locale.getDefault().getLanguage();

                if (trackGroupArray != null
                        && trackGroupArray.length > 1) {

                    for (int i = 0; i < trackGroupArray.length; i++) {

                        if (trackGroupArray.trackGroups[i] != null
                                && trackGroupArray.trackGroups[i].formats[0] != null
                                && trackGroupArray.trackGroups[i].formats[0].language != null) {
                            // A match on the device language wins over English. When the device is
                            // English, an English track counts as a locale match.
                            if (locale != null
                                    && trackGroupArray.trackGroups[i].formats[0].language
                                    .indexOf(locale) > -1) {
                                langTrack = i;

                            } else if (trackGroupArray.trackGroups[i].formats[0].language
                                    .indexOf("en") > -1) {
                                enTrack = i;
                            }
                        }
                    }

                    if (langTrack > -1) {

                        DefaultTrackSelector.ParametersBuilder params = trackSelector.buildUponParameters();
                        // Only the preferred language is set; the selector then picks among tracks
                        // in that language.
                        params.preferredAudioLanguage = locale;

                        trackSelector.setParameters(params);

                    } else if (enTrack > -1) {

                        DefaultTrackSelector.ParametersBuilder params = trackSelector.buildUponParameters();
                        params.preferredAudioLanguage = "en";

                        trackSelector.setParameters(params);
                    }
                }
            }

            // Checked on every tracks change, unlike the one-time language pass, so these toasts
            // can repeat.
            if (mappedTrackInfo.getTypeSupport(2) == 1) {
                AdDialogs.showToast(context, R.string.unsupported_video);
            }

            if (mappedTrackInfo.getTypeSupport(1) == 1) {
                AdDialogs.showToast(context, R.string.unsupported_audio);
            }
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onMiniCoverLoaded(Bitmap bitmap) {
        // Kept for watch-state updates.
        miniCover = bitmap;
        Timber.i("SMART_WATCH: onEpisodeMiniCoverLoaded");
        updateSmartWatchState();
    }

    public void onActionPlay() {
        paused = false;

        // `resumeOnPlay` is re-armed only while playback already runs, so the next `onActionPause`
        // reports once.
        if (isPlaying()) {
            resumeOnPlay = true;
        }
        Timber.i("SMART_WATCH: onActionPlay");
        updateSmartWatchState();
        if (host != null) {
            ((PlaybackServiceImpl) host).onActionPlay();
        }
    }

    public void onActionPause() {
        paused = true;
        // A second pause without a play in between reports nothing.
        if (player != null && resumeOnPlay) {
            App.instance.appComponent.getComscoreTracker().onPause();
            resumeOnPlay = false;
        }
        Timber.i("SMART_WATCH: onActionPause");
        updateSmartWatchState();
    }

    public void onActionError(ExoPlaybackException error) {
        Timber.e("onActionError: %s", error.type);
        // Dereferences the player, so it must exist.
        Timber.d("PlaybackState: %s, playWhenReady %s", player.getPlaybackState(), player.getPlayWhenReady());

        // Error type 0 is a source error, 1 a renderer error, 2 an unexpected error
        int type = error.type;

        // Each branch casts the cause to the kind its type implies before logging the message.
        if (type == 0) {
            Assertions.checkState(type == 0);
            Timber.e("Exoplayer source error %s", ((IOException) error.cause).getMessage());
        } else if (type == 1) {
            Assertions.checkState(type == 1);
            Timber.e("Exoplayer renderer error %s", ((Exception) error.cause).getMessage());
        } else if (type == 2) {
            Assertions.checkState(type == 2);
            Timber.e("Exoplayer unexpected error %s", ((RuntimeException) error.cause).getMessage());
        } else {
            Timber.e("Exoplayer unknown error");
            error.printStackTrace();
        }

        // Offline errors only show a message; they neither retry nor change the retry count.
        if (!NetworkUtils.isNetworkConnected()) {
            Links.track("offline");
            AdDialogs.showMessage(context, context.getString(R.string.whoops_offline)
                    + context.getString(R.string.check_connection));
        } else {
            int errorType = error.type;

            // Renderer and unexpected errors pause instead. Source errors restart up to three
            // times: counts go 1, 2, 3, and a fourth consecutive error gives up.
            if (errorType != 1 && errorType != 2) {
                if (retryCount < 3 && errorType == 0) {
                    // Retry source errors
                    retryCount++;

                    if (player != null) {
                        // Restarts the whole source and seek logic with the same current video.
                        startVideo();
                    }
                } else {
                    // Types outside 0 to 2 come here directly, since the retry needs type 0.
                    String errorUrl = App.instance.lastErrorUrl;

                    App.instance.appComponent.getAnalyticsTracker().logEventWithParam(
                            R.string.event_player_error_on_video, "url",
                            errorUrl == null ? "Unknown URL" : errorUrl);

                    ExoPlaybackException lastError = App.instance.lastPlayerError;

                    if (lastError != null) {
                        String fileUrl = App.instance.lastErrorUrl;
                        Timber.e(lastError, "Player error on file: %s",
                                fileUrl != null ? fileUrl : "Unknown URL");

                        String errorCode = App.instance.lastErrorCode;
                        Timber.e(App.instance.lastPlayerError,
                                "playerFailed [" + (errorCode == null ? "-1" : errorCode) + "]");
                    }

                    // The app-wide error details are cleared after logging so the next failure
                    // starts fresh.
                    App.instance.lastPlayerError = null;
                    App.instance.lastErrorUrl = null;
                    App.instance.lastErrorCode = null;

                    AdDialogs.showInfo(context, R.string.error_opening_video);

                    // Ends the video as if completed, and the count resets for the next one.
                    onVideoComplete();

                    retryCount = 0;
                }
            } else {
                pause();
            }
        }
    }

    public void onActionVideoReady() {
        Timber.i("SMART_WATCH: onActionVideoReady");
        updateSmartWatchState();
    }

    public void onActionVideoComplete() {
        Timber.d("onActionVideoComplete");
        Timber.i("SMART_WATCH: onActionVideoComplete");

        updateSmartWatchState();

        if (player != null) {
            // Whole seconds from the player, or a 30 s duration at 0 when there is no player.
            durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(
                    player.getDuration());
            positionSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(
                    player.getCurrentPosition());
        } else {
            durationSeconds = 30;
            positionSeconds = 0;
        }

        onVideoComplete();
    }

    /**
     * Cleared by `initializePlayer` for each new player and set by `onTracksChanged` after its
     * first pass.
     */
    public boolean trackLanguageChecked = false;

    /** The position savePosition() kept for restorePosition(), or unset. */
    public long savedPosition = C.TIME_UNSET;

    /** Keeps where the player is, to come back to it with restorePosition(). */
    public void savePosition() {
        if (player != null) {
            savedPosition = player.getCurrentPosition();
            // Also persists the position to the resume store and content state.
            updateGlobalEpisodeState();
        }
    }

    /** Goes back (once) to the position savePosition() kept. */
    public void restorePosition() {
        // One-shot: after seeking, the value is unset so a second call does nothing.
        if (player != null && savedPosition != C.TIME_UNSET) {
            player.seekTo(savedPosition);
            savedPosition = C.TIME_UNSET;
        }
    }

    /** Reads the duration and the position (s) from the player. */
    public void updateDuration() {
        if (player != null) {
            // An unknown duration is negative in ExoPlayer and is clamped to 0 here, so
            // `durationSeconds` never goes below 0.
            durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(Math.max(0, player.getDuration()));
            positionSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
        }
    }


    /**
     * Declares no methods; every use in this class reaches the host by casting it to
     * PlaybackServiceImpl.
     */
    public interface PlaybackHost {
    }

}
