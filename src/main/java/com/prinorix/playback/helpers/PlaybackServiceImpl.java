/*
 * Runs video playback as an Android service that screens bind to and that start intents drive. It
 * holds the player helper, the ad cue manager and the suggestion controller, and keeps the media
 * session, the notification and audio focus in line with them. Screens bind through LocalBinder
 * and attach a PlaybackListener and a suggestion listener, which hear each item change (ad, video,
 * suggestions, poll) as the service moves between them. A start intent or playNextVideo sets the
 * current video, setting up DRM when the video needs it, and startPlayback then either posts the
 * video start or requests a pre-roll. Ad and cue callbacks later reach continueAfterAds, which
 * posts the start again or, after the content's end, opens suggestions. onCreate must run first,
 * because it creates the handler and the three helpers that most methods dereference, and
 * onDestroy releases them again.
 */
package com.prinorix.playback.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.video.PlayerView;
import com.comscore.streaming.StreamingAnalytics;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.tricoast.darkmatter.R;

import app.analytics.ComscoreTracker;
import app.core.api.ApiClient;
import app.core.api.RestApiClient;
import app.download.request.RequestBuilder;
import app.core.api.request.ResponseCallback;
import app.startup.component.AppComponent;
import app.config.AdsManager;
import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.config.settings.ApiCall;
import app.config.model.CastSettings;
import app.share.Links;
import app.core.manager.AdsCounter;
import app.core.manager.SegmentCollector;
import app.core.manager.SegmentFilter;
import app.core.manager.SegmentLimiter;
import app.core.manager.SegmentMapper;
import app.core.manager.SegmentPublisher;
import app.core.manager.SegmentSelector;
import app.core.manager.SegmentSorter;
import app.core.manager.ServiceLocator;
import app.session.SessionManager;
import app.core.manager.WatchHistory;
import app.model.Content;
import app.model.ContentMetadata2;
import app.core.model.ads.AdsItem;
import app.playback.ui.PlaybackFragment;
import app.core.playback.controls.PlaybackControls;
import app.core.playback.listeners.AdsUiListener;
import app.core.playback.listeners.PlaybackController;
import app.core.playback.listeners.PlayerEventListener;
import app.core.playback.service.ConfigPredicate;
import app.core.playback.service.HomePressedHandler;
import app.core.playback.service.LifecycleCallbacksMapper;
import app.core.playback.service.MediaSessionCallback;
import app.core.playback.service.PlaybackCompleteHandler;
import app.core.playback.service.PlaybackItemUpdateHandler;
import app.startup.PlaybackLifecycleCallbacks;
import app.player.video.PlaybackService;
import app.core.playback.service.PlaybackStartTask;
import app.core.playback.service.PlayingSelector;
import app.core.playback.service.SegmentsCallback;
import app.core.playback.service.SegmentsSubscriber;
import app.player.video.SuggestionController;
import app.core.playback.service.SuggestionsCallback;
import app.player.video.VideoHelper;
import app.playback.cue.AdTimer;
import app.playback.cue.AdsVideoHelper;
import app.playback.cue.CueManager;
import app.playback.cue.PlaybackTimer;
import app.content.cue.AdCue;
import app.cues.service.PlaybackBinder;
import app.model.cue.LoopCue;
import app.core.playback.service.ads.TimerStartedHandler;
import app.playback.cue.VideoTimer;
import app.media.ResumePositions;
import app.ui.AgeCalculator;
import app.ui.AdsUtils;
import app.ui.rx.MediaNotificationPoster;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;

import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

/**
 * Also implements the host and listener interfaces of its own helpers (VideoHelper, CueManager,
 * SuggestionController) next to the controller interfaces the screens call, so one object receives
 * the helpers' callbacks and the screens' commands and routes between them.
 */
public class PlaybackServiceImpl extends Service implements AdsUiListener,
                                                            PlayerEventListener,
                                                            PlaybackController,
                                                            SuggestionController.Listener,
                                                            VideoHelper.PlaybackHost,
                                                            CueManager.Host,
                                                            PlaybackService,
                                                            PlaybackBinder,
                                                            AudioManager.OnAudioFocusChangeListener {

    /**
     * Two shared states, each built once, that updateNotification hands to the media session. Both
     * carry position 0 and speed 1.0, so outside controllers learn only whether playback runs, not
     * where it stands.
     */
    public static final PlaybackStateCompat PLAYING_STATE = new PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_PLAYING, 0L, 1.0F)
            .setActions(590L)
            .build();

    public static final PlaybackStateCompat PAUSED_STATE = new PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_PAUSED, 0L, 1.0F)
            .setActions(590L)
            .build();

    /**
     * BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while any
     * binding holds. A null context turns the call into a no-op, and the caller's connection then
     * never fires.
     */
    public static void bindPlaybackService(final Context context, final ServiceConnection serviceConnection) {
        Timber.d("bindPlaying %s", context);
        if (context != null) {
            context.bindService(getNewIntent(context), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * An explicit intent for this class, used here for binding.
     */
    public static Intent getNewIntent(final Context context) {
        Timber.d("getNewIntent");
        return new Intent(context, PlaybackServiceImpl.class);
    }

    /**
     * DRM settings for the next player. The start intent's arguments set all three.
     * setCurrentVideo then overwrites the scheme and the license URL for each video, while the
     * request properties keep whatever the intent supplied.
     */
    public UUID drmSchemeUuid = null;
    public String drmLicenseUrl = null;
    public String[] drmRequestProperties = null;

    /**
     * The single screen listener, empty while no screen is attached. Every notice to it goes
     * through orElse(null) or isPresent, so notices sent with no screen attached are dropped.
     */
    @SuppressWarnings("unchecked")
    public Optional<PlaybackListener> playbackListener = Optional.empty();

    /**
     * Callback of the ad screen for its loading ring and counter. It is null while no ad screen is
     * attached, and every caller checks for that.
     */
    public AdsUiListener.Callback adsUi;

    public CueManager cueManager;
    /**
     * Non-null while the suggestions screen is attached. onCompleted and playNextVideo use its
     * presence to choose between opening the next video and doing something else.
     */
    public PlaybackController.Listener suggestionListener;
    /**
     * Created in onCreate on the main thread and nulled in onDestroy. postStart and the cue
     * batching post through it, so both do nothing after destruction.
     */
    public Handler handler;
    public AudioManager audioManager;
    public VideoHelper videoHelper;
    public SuggestionController suggestionController;

    /**
     * Hands in-process clients the service object itself, so they call its methods directly.
     */
    public class LocalBinder extends Binder {
        public PlaybackServiceImpl getService() {
            return PlaybackServiceImpl.this;
        }
    }

    /**
     * Every client gets this same binder. boundCount counts the screens' bind() calls minus their
     * unbind() calls and is separate from the framework's own binding count.
     */
    public IBinder binder = new LocalBinder();
    public int boundCount = 0;

    /**
     * What the service shows now. It starts as VIDEO and is changed by updatePlaybackItem,
     * tryUpdatePlaybackItem and a few direct writes.
     */
    public PlaybackItem currentItem = PlaybackItem.VIDEO;

    /**
     * startPlayback recomputes adsEnabled from the video's hasAds on each call. adsStarted records
     * that the pre-roll of the current video has already been requested. Each place that sets a
     * new video resets it, so the next startPlayback requests that video's pre-roll.
     */
    public boolean adsEnabled = false;
    public boolean adsStarted = false;

    /**
     * The resize mode passed to PlayerView.setResizeMode. It is stored whatever the item is, but
     * it reaches the view at once only while the item is VIDEO.
     */
    public int videoSizeFormat = 2;

    /**
     * Asks for long-term focus on the music stream with this service as the listener, so later
     * losses arrive in onAudioFocusChange. The AudioManager is fetched on first use and kept for
     * later calls.
     */
    @Override
    public void requestAudioFocus() {
        Timber.d("requestAudioFocus");
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        );
    }

    @Override
    public IBinder onBind(Intent intent) {
        Timber.d("onBind %s", intent);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");

        // Must exist before anything posts, because postStart does nothing while the handler is
        // null.
        handler = new Handler();

        // Hooks this service into the app's lifecycle callbacks so that background changes can
        // reach it. onDestroy clears the same field.
        PlaybackLifecycleCallbacks callbacks = getAppLifecycle().orElse(null);
        if (callbacks != null) {
            Timber.d("setOnAppBackgroundListener %s", this);
            callbacks.playbackService = this;
        }

        // This runs before videoHelper exists, so currentVideo() returns null and the foreground
        // branch is taken. On Android O and later the service therefore enters the foreground at
        // once with a blank notification.
        updateNotification();

        // Each helper gets the application context and this service as its host. Later methods
        // dereference them without checks until onDestroy nulls them.
        cueManager = new CueManager(getApplicationContext(), this);
        videoHelper = new VideoHelper(getApplicationContext(), this);
        suggestionController = new SuggestionController(this);

        requestAudioFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");

        // Unhooks from the lifecycle callbacks first, so no background change reaches a service
        // that is being torn down.
        PlaybackLifecycleCallbacks callbacks = getAppLifecycle().orElse(null);
        if (callbacks != null) {
            Timber.d("setOnAppBackgroundListener %s", (Object) null);
            callbacks.playbackService = null;
        }

        Timber.d("removeNotification");
        // Removes the notification posted under the same id that startForeground uses.
        NotificationManager notificationManager = AgeCalculator.getNotificationManager(getApplicationContext()).orElse(null);
        if (notificationManager != null) {
            notificationManager.cancel(7556756);
        }

        // The session exists only if onStartCommand created it. It is deactivated first so that it
        // stops taking media buttons.
        MediaSessionCompat session = mediaSession;
        if (session != null && session.isActive()) {
            mediaSession.setActive(false);
        }
        // Released as well, so the session and its callback let go of the service.
        if (session != null) {
            session.release();
        }

        destroySegmentsTimer();

        VideoHelper helper = videoHelper;
        if (helper != null) {
            Timber.d(" destroy");
            Links.setCurrentLink(null);
            Timber.d("onUIStop");
            App.instance.appComponent.getAnalyticsTracker().onUIStop();
            // The helper stops hearing preference changes, since it is about to be discarded.
            AdsUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(helper);

            // release the player and remember where playback stopped
            Timber.d("releasePlayer");
            // The position is saved while the player still exists, because getContentPosition
            // needs a live player. updateGlobalEpisodeViews is passed true when the video did not
            // reach its end.
            helper.retryCount = 0;
            SimpleExoPlayer player = helper.player;
            if (player != null) {
                ResumePositions.savePosition(helper.currentVideo, player.getContentPosition());
                helper.updateGlobalEpisodeViews(!helper.videoCompleted);
                if (helper.pendingSource != null) {
                    helper.pendingSource = null;
                }
                // Play-when-ready and the window index are read before the release. lastPosition
                // keeps the unset sentinel unless the timeline is non-empty and the window at that
                // index is seekable.
                helper.firstPlayback = helper.player.getPlayWhenReady();
                helper.windowIndex = helper.player.getCurrentWindowIndex();
                helper.lastPosition = -9223372036854775807L;
                Timeline timeline = helper.player.getCurrentTimeline();
                if (!timeline.isEmpty() && timeline.getWindow(helper.windowIndex, helper.window).isSeekable) {
                    helper.lastPosition = helper.player.getCurrentPosition();
                }
                // After the release, the player, the track selector and the data source factory
                // are dropped, so none of them is reused.
                helper.player.release();
                helper.player = null;
                helper.trackSelector = null;
                helper.dataSourceFactory = null;
            }
            PlayerView playerView = helper.playerView;
            if (playerView != null) {
                playerView.release();
            }
            // The helper's link back to this service and its cue points are cut before the helper
            // itself is dropped.
            helper.host = null;
            helper.cuePoints = null;
            WatchHistory.instance.setCurrentVideo(null);
            videoHelper = null;
        }

        // Suggestions are cleared while the controller still exists, because clearSuggestion does
        // nothing once the controller is null.
        if (suggestionController != null) {
            clearSuggestion();
            suggestionController = null;
        }

        CueManager manager = cueManager;
        if (manager != null) {
            // Stops the ad player's timer and empties its listener subject, so that timer no
            // longer calls back into this service.
            AdsVideoHelper vastTimer = manager.adsVideoHelper;
            vastTimer.stopTimer();
            vastTimer.listenerSubject = Optional.empty();
            cueManager = null;
        }

        suggestionListener = null;
        playbackListener = Optional.empty();

        // Drops everything still queued on the handler, including PlaybackStartTask and the cue
        // batching runnable. Nulling the handler then makes later posts no-ops.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        // Gives up the focus requested in onCreate. The manager is fetched again in case it was
        // never set.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        audioManager.abandonAudioFocus(this);
    }

    /**
     * A start with no action, or a restart with a null intent, only refreshes the notification
     * here. Intents that carry an action get their refresh inside handleIntentAction instead.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand %s", intent);

        if (intent == null || intent.getAction() == null) {
            updateNotification();
        }

        // The media session is created once and kept. A failure is printed and leaves the session
        // null, and updateNotification and onDestroy both check for null.
        try {
            if (mediaSession == null) {
                mediaSession = new MediaSessionCompat(getApplicationContext(), "PlaybackSession");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Timber.d("handleIntent %s", intent);

        if (intent != null) {
            Bundle arguments = intent.getBundleExtra("key_arguments");
            Timber.d("handleIntentArguments %s", arguments);

            if (arguments != null) {
                // Each argument overwrites its field even when it is missing, so a bundle without
                // DRM keys sets all three fields back to null.
                drmSchemeUuid = (UUID) arguments.getSerializable("drm_scheme_uuid");
                drmLicenseUrl = arguments.getString("drm_license_url");
                drmRequestProperties = arguments.getStringArray("drm_key_request_properties");
            }

            // The action runs before the intent's video is set, so a play or pause carried in the
            // same intent acts on the video that was current before.
            handleIntentAction(intent.getAction());

            ContentMetadata2 video = (ContentMetadata2) intent.getSerializableExtra("key_video");
            if (video != null) {
                setCurrentVideo(video);
                // A new video starts here: with its pre-roll, or shown at once.
                adsStarted = false;
                startPlayback();
            }
        }

        // The framework's default return value decides whether the system restarts the service
        // after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Focus losses have negative codes and gains positive ones, so any loss, including a transient
     * or duck loss, pauses the video. Regaining focus does not resume it.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Timber.d("onAudioFocusChange %s", focusChange);

        if (focusChange <= 0) {
            VideoHelper helper = videoHelper;
            if (helper != null) {
                // The position is saved unless PlayingSelector maps the current video to true.
                // With no current video, the orElse default of false means the position is saved.
                if (!(Boolean) Optional.ofNullable(helper.getCurrentVideo())
                        .map(PlayingSelector.INSTANCE)
                        .orElse(Boolean.FALSE)) {
                    videoHelper.savePosition();
                }

                videoHelper.pause();
            }
        }
    }

    /**
     * The stop intent action ends here too. With no listener attached, nothing happens.
     */
    @Override
    public void onHomePressed() {
        Timber.d("onHomePressed");
        PlaybackListener listener = playbackListener.orElse(null);
        if (listener != null) {
            HomePressedHandler.INSTANCE.accept(listener);
        }
    }

    @Override
    public void onCompleted() {
        Timber.d("onCompleted");

        // With the suggestions screen attached, the next video opens. Otherwise the playback
        // screen closes. In the first case the playback listener is cast to PlaybackFragment.
        PlaybackController.Listener listener = suggestionListener;
        if (listener != null) {
            // trying to play next video
            PlaybackFragment fragment = (PlaybackFragment) playbackListener.orElse(null);
            if (fragment != null) {
                fragment.openNextVideo();
            }
        } else {
            // go back to prev screen
            PlaybackListener playback = playbackListener.orElse(null);
            if (playback != null) {
                playback.closePlayback();
            }
        }
    }

    /**
     * The handler is built around this service and applied only when a screen listener exists.
     */
    @Override
    public void onCompleteCue() {
        Timber.d("onCompleteCue");
        PlaybackCompleteHandler completeHandler = new PlaybackCompleteHandler(this);
        PlaybackListener listener = playbackListener.orElse(null);
        if (listener != null) {
            completeHandler.accept(listener);
        }
    }

    @Override
    public void onOpenChoiceAd(final int id) {
        Timber.d("onOpenChoiceAd");
        // Does nothing without a current ad. After the choice is recorded, and only when a
        // listener exists and the cue manager reports a non-null item, currentItem becomes
        // ADS_VIDEO and the listener is told the cue manager's item.
        AdsItem ad = cueManager.getCurrentAd();
        if (ad != null) {
            ad.selectChoice(id);

            if (playbackListener.isPresent() && cueManager.getPlaybackItem() != null) {
                currentItem = PlaybackItem.ADS_VIDEO;
                playbackListener.get()
                        .onPlaybackItemChanged(cueManager.getPlaybackItem());
            }
        }
    }

    /**
     * The notification is refreshed first, so its play or pause state already matches when the
     * screen hears of the change.
     */
    @Override
    public void onUpdatedVideoState(boolean playing) {
        Timber.d("onUpdatedVideoState %s", playing);

        updateNotification();
        PlaybackListener listener = playbackListener.orElse(null);
        if (listener != null) {
            listener.onVideoStateChanged(playing);
        }
    }

    /**
     * The loading ring and the counter below go only to an attached ad screen.
     */
    @Override
    public void onUpdateLoadingScreen(boolean show) {
        Timber.d("onUpdateLoadingScreen");

        AdsUiListener.Callback holder = adsUi;
        if (holder != null) {
            holder.showLoading(show);
        }
    }

    @Override
    public void updateSizeText(final int text) {
        AdsUiListener.Callback holder = adsUi;
        if (holder != null) {
            holder.showCounter(text);
        }
    }

    /**
     * Null while no helper exists, as during onCreate's first updateNotification and after
     * onDestroy.
     */
    @Override
    public ContentMetadata2 currentVideo() {
        return videoHelper == null ? null : videoHelper.getCurrentVideo();
    }

    @Override
    public void startPlayback() {
        ContentMetadata2 v = currentVideo();
        Timber.d("startPlayback %s", v);

        if (v != null) {
            // Records the video in the watch history and takes adsEnabled from it. Without a
            // video, ads count as off and the start is posted directly.
            WatchHistory.instance.setCurrentVideo(v);

            adsEnabled = v.hasAds();

            PlaybackListener listener = playbackListener.orElse(null);
            if (listener != null) {
                listener.onPlaybackStarted(v);
            }
        } else {
            adsEnabled = false;
        }

        // When the tracker is allowed to track, each start opens a new streaming session and
        // clears the tracker's stored metadata. When the streaming analytics were never started,
        // only a warning is logged.
        final ComscoreTracker tracker = App.instance.appComponent.getComscoreTracker();
        if (tracker.canTrack()) {
            StreamingAnalytics analytics = tracker.streamingAnalytics;
            if (analytics != null) {
                analytics.createPlaybackSession();
                tracker.metadata = null;
                Timber.i("create playback session");
            } else {
                Timber.w("comscore is not started");
            }
        }

        // Three cases follow. With ads off, the video start is posted. With ads on and no pre-roll
        // requested yet, the cue manager gets the video, ads are requested, ADS_LOADING shows and
        // adsStarted is set. With ads on and a pre-roll already requested, the start is posted
        // when there is no current ad; otherwise the ad's own item is shown again.
        if (!adsEnabled) {
            postStart();
        } else {
            if (!adsStarted) {
                // pre-roll
                cueManager.video = v;
                // Stays false until onStartAds marks the cues as loaded.
                cueManager.adsLoaded = false;

                AdsManager.getInstance()
                        .requestAds(cueManager, true);

                updatePlaybackItem(PlaybackItem.ADS_LOADING);
                adsStarted = true;
            } else if (cueManager.getCurrentAd() == null) {
                postStart();
            } else if (cueManager.getPlaybackItem() != null) {
                updatePlaybackItem(cueManager.getPlaybackItem());
            }

        }
    }

    /**
     * True only when the cue manager has a current ad source and that source reports playing, so
     * it is false between ads.
     */
    @Override
    public boolean isPlayingNow() {
        PlaybackTimer timer = cueManager.currentAdSource();
        final boolean playing = timer != null && timer.isPlaying();

        Timber.d("isPlayingNow %s", playing);

        return playing;
    }

    /**
     * updateNotification uses this to choose between PLAYING_STATE and PAUSED_STATE.
     */
    @Override
    public boolean isVideoPlaying() {
        Timber.d("isVideoPlaying %s", videoHelper.isPlaying());
        return videoHelper.isPlaying();
    }

    /**
     * Null without a current ad or when the ad has no creatives. Otherwise it is the click URL of
     * the first creative, and any further creatives are ignored.
     */
    @Override
    public String getAdsClickUrl() {
        Timber.d("getAdsClickUrl");
        if (cueManager.getCurrentAd() == null || cueManager.getCurrentAd().getCreatives().isEmpty()) {

            return null;
        }
        return cueManager.getCurrentAd().getCreatives().get(0).getClickUrl();
    }

    @Override
    public void playNextVideo(final ContentMetadata2 v, final boolean force) {
        Timber.d("playNextVideo %s %s", v, force);

        // Nothing happens once the helper is gone, which is the case after onDestroy.
        if (videoHelper == null) {
            return;
        }

        // A forced pick resets the ad counter and skips the access check. An unforced pick that
        // the user may not play moves on to the next video, but only when the suggestions screen
        // is attached; otherwise the call ends without any change.
        if (force) {
            AdsCounter.instance.reset();

        } else if (!App.instance.appComponent.getAccessChecker().canPlay(v)) {
            PlaybackController.Listener listener = suggestionListener;
            if (listener != null) {
                PlaybackFragment fragment = (PlaybackFragment) playbackListener.orElse(null);
                if (fragment != null) {
                    fragment.openNextVideo();
                }
            }
            return;
        }

        // Only a video that may be played becomes the current one.
        setCurrentVideo(v);
        // The video is marked for autoplay, the suggestions are dropped and adsStarted is reset,
        // so startPlayback requests this video's pre-roll.
        v.setAutoplay(Boolean.TRUE);
        clearSuggestion();

        adsStarted = false;
        videoHelper.setVideoCompleted(false);
        startPlayback();
    }

    @Override
    public void openByJump(final ContentMetadata2 content) {
        Timber.d("openByJump %s", content);

        // A target the user may not play is ignored without any screen change. Otherwise the
        // running ad timers stop before the new video is set, so no timer from the old video keeps
        // counting.
        if (!App.instance.appComponent.getAccessChecker().canPlay(content)) {
            return;
        }

        cueManager.stopTimers();

        setCurrentVideo(content);

        clearSuggestion();

        adsStarted = false;
        videoHelper.setVideoCompleted(false);
        startPlayback();
    }

    /**
     * Sets the helper's video to the video it already has and firstOpen to true, the same marks
     * setCurrentVideo sets. It does no DRM or notification work, and then switches back to the
     * VIDEO item.
     */
    @Override
    public void rewindCurrentVideo() {
        Timber.d("rewindCurrentVideo");

        if (videoHelper.getCurrentVideo() != null) {
            clearSuggestion();

            VideoHelper helper = videoHelper;
            ContentMetadata2 video = currentVideo();
            Timber.d("setCurrentVideo %s", video);
            helper.currentVideo = video;
            helper.firstOpen = true;
            updatePlaybackItem(PlaybackItem.VIDEO);
        }
    }

    /**
     * Like resumeAds below, this acts only on the current ad source and does nothing between ads.
     */
    @Override
    public void pauseAds() {
        Timber.d("pauseAds");
        PlaybackTimer timer = cueManager.currentAdSource();
        if (timer != null) {
            timer.pause();
        }
    }

    @Override
    public void resumeAds() {
        Timber.d("resumeAds");
        PlaybackTimer timer = cueManager.currentAdSource();
        if (timer != null) {
            timer.start();
        }
    }

    @Override
    public void updateVideoSizeFormat(final int format) {
        Timber.d("updateVideoSizeFormat %s", format);
        videoSizeFormat = format;
        // The new format is applied at once only while the video shows and a player view exists.
        if (currentItem == PlaybackItem.VIDEO) {
            VideoHelper helper = videoHelper;
            Timber.d("updateVideoSizeFormat %s", format);
            PlayerView playerView = helper.playerView;
            if (playerView != null) {
                playerView.setResizeMode(format);
            }
        }
    }

    @Override
    public void startTimer() {
        Timber.d("startTimer");

        CueManager manager = cueManager;
        if (PlaybackItem.ADS_STATIC == manager.getPlaybackItem()) {
            // Static ads resume from the remaining time of their countdown (250 ms ticks).
            VideoTimer timer = manager.videoTimer;
            timer.start();
        } else if (PlaybackItem.ADS_OP_VIDEO == manager.getPlaybackItem()) {
            AdTimer timer = manager.adTimer;
            // The ADS_OP_VIDEO countdown is set back to 11 seconds, that is 11000 ms, on every
            // start, so unlike the static ad it never resumes part way through.
            timer.remainingMillis = TimeUnit.SECONDS.toMillis(11L);
            timer.start();
        } else if (PlaybackItem.ADS_VAST == manager.getPlaybackItem()
                || PlaybackItem.ADS_VIDEO == manager.getPlaybackItem()) {
            AdsVideoHelper timer = manager.adsVideoHelper;
            Timber.d("Timer start already started - %s", timer.playing);
            // The ad player is started only when it is not playing already.
            if (!timer.playing) {
                timer.start();
            }
        }

        // The ad screen is told (its loading ring goes) whatever the item is, even when no timer
        // was started.
        if (adsUi != null) {
            TimerStartedHandler.INSTANCE.accept(adsUi);
        }
    }

    @Override
    public void stopTimer() {
        Timber.d("stopTimer");
        cueManager.stopTimers();
    }

    /**
     * The event string goes to the cue manager's ad event log unchanged.
     */
    @Override
    public void sendEvent(final String event) {
        Timber.d("sendEvent %s", event);
        cueManager.logAdEvent(event);
    }

    /**
     * A null listener detaches the screen, and later notices to the screen are dropped.
     */
    @Override
    public void setPlaybackListener(PlaybackListener l) {
        Timber.d("setPlaybackListener %s", l);
        playbackListener = Optional.ofNullable(l);
    }

    @Override
    public void setSuggestionListener(PlaybackController.Listener l) {
        Timber.d("setSuggestionListener %s", l);
        suggestionListener = l;

        // On attach, the blurred background loads the poster URL when it is non-empty and the
        // image URL otherwise. This needs a current video and a playback listener that is a
        // PlaybackFragment with a view. The new listener then receives the current next video and
        // suggestions at once.
        if (suggestionListener != null) {
            Content video = videoHelper.getCurrentVideo();

            View fragmentView = playbackListener.orElse(null) instanceof PlaybackFragment ? ((PlaybackFragment) playbackListener.orElse(null)).getView() : null;
            if (video != null && fragmentView != null) {
                String url = video.getImageUrl();
                if (!TextUtils.isEmpty(video.getPosterUrl())) {
                    url = video.getPosterUrl();
                }

                ImageView background = fragmentView.findViewById(R.id.blurBackground);

                App.instance.appComponent.imageLoader().load(
                        url,
                        background,
                        R.drawable.placeholder
                );
            }

            suggestionListener.onUpdate(
                    suggestionController.nextVideo,
                    suggestionController.suggestions
            );
        }

        // An existing countdown restarts from the full countdownDuration, not from where it
        // stopped; the old one is cancelled first. Detaching the listener stops it.
        if (suggestionListener != null && suggestionController.countdownTimer != null) {
            suggestionController.stopCountdown();
            suggestionController.countdownTimer = suggestionController.new Countdown(suggestionController.countdownDuration, 1000L);
            suggestionController.countdownTimer.start();
        } else if (suggestionListener == null) {
            suggestionController.stopCountdown();
        }
    }

    /**
     * Only counts, and pairs with unbind. Nothing is started here.
     */
    @Override
    public void bind() {
        Timber.d("bind %s", ++boundCount);
    }

    @Override
    public void unbind() {
        Timber.d("unbind %s", --boundCount);

        Timber.d("checkBounds: %s", boundCount);

        // Other screens are still bound, so nothing pauses. For example, two binds followed by one
        // unbind leave the count at 1.
        if (boundCount > 0) {
            return;
        }

        // The last screen has gone. Suggestions stop their countdown, a video pauses unless it may
        // keep playing in the background, and each of the four ad items pauses its ad source.
        // ADS_LOADING, POLL and PRODUCT_OFFERING are left as they are.
        switch (currentItem) {
            case SUGGESTIONS: {
                suggestionController.stopCountdown();
                break;
            }
            case VIDEO: {
                if (!isPlaybackActive()) {
                    videoHelper.pause();
                }
                break;
            }
            case ADS_VIDEO:
            case ADS_STATIC:
            case ADS_VAST:
            case ADS_OP_VIDEO: {
                PlaybackTimer timer = cueManager.currentAdSource();
                if (timer != null) {
                    timer.pause();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public PlaybackItem getCurrentPlaybackItem() {
        Timber.d("getCurrentPlaybackItem %s", currentItem);
        return currentItem;
    }

    public final void updateNotification() {
        Timber.d("updateNotification");
        ContentMetadata2 video = currentVideo();

        // There are two outcomes. With a video that may keep playing without its screen, the media
        // session is activated and filled and a media notification is posted. Otherwise, on
        // Android O and later, a blank notification keeps the service in the foreground.
        if (video != null && isPlaybackActive()) {
            MediaSessionCompat session = mediaSession;

            // The session is activated only when it exists and is inactive. onDestroy deactivates
            // it again.
            if (session != null && !session.isActive()) {
                mediaSession.setActive(true);
            }

            ContentMetadata2 current = currentVideo();

            Timber.d("updateState %s", current);

            if (current != null && mediaSession != null) {
                // Title and subtitle fill both the plain keys and the display keys, and the video
                // id becomes the media id.
                MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, current.getTitle());
                builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, current.getSubtitle());
                builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, current.getId());
                // The duration goes in ms, so 95 seconds becomes 95000.
                builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, current.getDurationSeconds() * 1000L);
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, current.getTitle());
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, current.getSubtitle());

                MediaMetadataCompat metadata = builder.build();
                mediaSession.setMetadata(metadata);

                // The state follows only the video player, as read through isVideoPlaying.
                mediaSession.setPlaybackState(isVideoPlaying() ? PLAYING_STATE : PAUSED_STATE);
                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                        | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

                PendingIntent contentIntent = AgeCalculator.getContentIntent(getApplicationContext());
                mediaSession.setSessionActivity(contentIntent);
                // Each refresh sets a new MediaSessionCallback for this service, which replaces
                // the previous one, together with the flags for media buttons and transport
                // controls.
                mediaSession.setCallback(new MediaSessionCallback(this), null);
            }

            // The compact flag comes from the lifecycle callbacks through ConfigPredicate, and is
            // false when there are no callbacks.
            boolean compact = (Boolean) getAppLifecycle()
                    .map(ConfigPredicate.INSTANCE)
                    .orElse(Boolean.FALSE);

            Context context = getApplicationContext();
            boolean playing = isVideoPlaying();

            Optional<NotificationManager> notificationManager = AgeCalculator.getNotificationManager(context);
            // The poster gets the session and the playing flag as they are at this moment. It is
            // posted only when a notification manager is available.
            MediaNotificationPoster poster = new MediaNotificationPoster(
                    context,
                    video,
                    mediaSession,
                    playing,
                    compact
            );
            NotificationManager manager = notificationManager.orElse(null);
            if (manager != null) {
                poster.accept(manager);
            }
        } else {
            Timber.d("startForegroundNotification");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Context context = getApplicationContext();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel is created with its sound switched off. A null manager is only
                    // logged, and the notification is still built for that channel id.
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    if (manager == null) {
                        Timber.e("Error at creating channel. NotificationManager is null");
                    } else {
                        NotificationChannel channel = AgeCalculator.createNotificationChannel(
                                context,
                                manager,
                                "com.tricoast.darkmatter_foreground");
                        if (channel != null) {
                            channel.setSound(null, null);
                            manager.createNotificationChannel(channel);
                            Timber.d("created foreground notification channel: %s", "com.tricoast.darkmatter_foreground");
                        }
                    }
                }

                // The notification has an empty title and text and the app icon. startForeground
                // uses the same id that onDestroy cancels. Before Android O nothing is posted in
                // this branch.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.tricoast.darkmatter_foreground");
                builder.setContentTitle("");
                builder.setContentText("");
                builder.setSmallIcon(R.drawable.app_icon);
                Notification notification = builder.build();

                if (notification != null) {
                    startForeground(7556756, notification);
                }
            }
        }
    }

    /**
     * Always stores the item and notifies, even when the item is unchanged. tryUpdatePlaybackItem
     * is the variant that skips an equal item.
     */
    public final void updatePlaybackItem(final PlaybackItem item) {
        Timber.d("updatePlaybackItem currentItem %s new item %s", currentItem, item);
        currentItem = item;
        PlaybackItemUpdateHandler updateHandler = new PlaybackItemUpdateHandler(this);
        PlaybackListener listener = playbackListener.orElse(null);
        if (listener != null) {
            updateHandler.accept(listener);
        }
    }

    public MediaSessionCompat mediaSession;

    /**
     * The video start runs as PlaybackStartTask on a later pass of the main thread's loop, not
     * inside the caller. With no handler, before onCreate or after onDestroy, nothing is posted.
     */
    public final void postStart() {
        Handler h = handler;
        if (h != null) {
            h.post(new PlaybackStartTask(this));
        }
    }

    /**
     * Does nothing once the controller is null.
     */
    public final void clearSuggestion() {
        Timber.d("clearSuggestion");

        SuggestionController controller = suggestionController;
        if (controller != null) {
            controller.clear();
        }
    }

    public final void tryOpenSuggestions() {
        Timber.d("tryOpenSuggestions");

        ContentMetadata2 current = videoHelper.getCurrentVideo();
        // Suggestions never show for a video whose URL is not a network URL, for an audio-only
        // video or for a live one; the screen closes instead.
        if (current != null &&
                (!URLUtil.isNetworkUrl(current.getVideoUrl()) ||
                        current.isAudioOnly() ||
                        current.isLive())) {
            PlaybackListener listener = playbackListener.orElse(null);
            if (listener != null) {
                listener.closePlayback();
            }
            return;
        }

        // The player's timeline listener is removed before the suggestions step.
        videoHelper.clearPlayerTimelineListener(null);

        // A theme setting can switch suggestions off. Without theme settings they stay on.
        boolean suggestionsDisabled = (Boolean) ConfigLoader.getThemeSettings()
                .map(AdSettingsEntry::isSuggestionsDisabled)
                .orElse(Boolean.FALSE);

        if (suggestionsDisabled) {
            PlaybackListener listener = playbackListener.orElse(null);
            if (listener != null) {
                listener.closePlayback();
            }
            return;
        }

        // If the item is not SUGGESTIONS yet and no suggestions are loaded, they are requested and
        // the current item stays. If the item is already SUGGESTIONS or suggestions are loaded,
        // the item switches to SUGGESTIONS and the screen is told.
        if (currentItem != PlaybackItem.SUGGESTIONS && suggestionController.suggestions == null) {
            ContentMetadata2 video = videoHelper.getCurrentVideo();

            VideoHelper helper = videoHelper;

            String videoId = video == null ? null : video.getId();
            String linearChannelId = video == null ? null : video.getLinearChannelId();
            Timber.d("getLastAccessedSec %s", helper.positionSeconds);
            // Position and duration are in seconds. For example, a 120-second video stopped at 95
            // sends 95 and 120, both to the suggestions request and to analytics.
            int point = helper.positionSeconds;

            // Must run before durationSeconds is read, or a stale duration is sent with the request.
            helper.updateDuration();
            int duration = helper.durationSeconds;

            Timber.d("getLastDurationSec %s", helper.durationSeconds);

            SuggestionController controller = suggestionController;
            if (video != null) {
                // The ad counter gets the video's length and the request is sent only when the API
                // client is ready. Analytics records the point and the duration even when no
                // request went out.
                AdsCounter.instance.setVideoDuration((int) video.getDurationSeconds());
                AppComponent component = App.instance.appComponent;
                if (component != null) {
                    ApiClient api = component.api;
                    if (api != null && ((RestApiClient) api).isReady()) {
                        SuggestionsCallback callback = new SuggestionsCallback(controller);
                        ((RestApiClient) api).loadSuggestions(video, videoId, linearChannelId, point, duration, callback);
                    }
                }
            }

            App.instance.appComponent.getAnalyticsTracker().trackSuggestions(point, duration);

        } else {
            currentItem = PlaybackItem.SUGGESTIONS;
            PlaybackListener listener = playbackListener.orElse(null);
            if (listener != null) {
                listener.onPlaybackItemChanged(PlaybackItem.SUGGESTIONS);
            }
        }
    }

    public final void loadVideoSegments() {
        Timber.d("loadVideoSegments");

        AppComponent component = App.instance.appComponent;
        if (component != null) {
            ApiClient api = component.api;
            if (api != null) {
                // setCurrentVideo calls this for videos tagged linear, and a current video is
                // expected to exist.
                ContentMetadata2 video = currentVideo();
                SegmentsCallback callback = new SegmentsCallback(this);
                RestApiClient client = (RestApiClient) api;

                // Builds the get_video_segments request. The id is always set, while parent_id and
                // linear_channel_id are added only when present. The request is prepared under the
                // same name before it is queued, and SegmentsCallback delivers the result to this
                // service.
                ApiCall endpoint = client.endpoints.getApiCall("get_video_segments");
                RequestBuilder request = client.requestExecutor.createRequest(endpoint);
                String id = video.getId();
                request.params.put("id", String.valueOf(id));
                String parentId = video.getParentId();
                if (parentId != null) {
                    request.addParam("parent_id", parentId);
                }
                String channelId = video.getLinearChannelId();
                if (channelId != null) {
                    request.addParam("linear_channel_id", channelId);
                }

                ResponseCallback responseCallback = new ResponseCallback<>(callback);
                client.prepareRequest("get_video_segments", request);
                client.requestExecutor.enqueue(request, responseCallback);
            }
        }
    }

    public final boolean isPlaybackActive() {
        boolean backgroundPlaybackEnabled = (Boolean) ConfigLoader.getOptions()
                .map(CastSettings::isBackgroundPlaybackEnabled)
                .orElse(Boolean.FALSE);

        // True when the video may keep playing without its screen. Ads on while online always
        // gives false; otherwise an audio-only video or the background playback option gives true.
        // For example, ads on, offline and the option on gives true, while ads on, online and
        // audio-only gives false.
        return !(adsEnabled && !SessionManager.isOffline()) && (videoHelper.isAudioOnly() || backgroundPlaybackEnabled);
    }

    /**
     * Returns true only when the item changed and a listener heard of it. With no listener the
     * item still changes, but false is returned.
     */
    public final boolean tryUpdatePlaybackItem(PlaybackItem item) {
        Timber.d("tryUpdatePlaybackItem currentItem %s new item %s", currentItem, item);

        if (currentItem != item) {
            currentItem = item;
            if (playbackListener.isPresent()) {
                playbackListener.get()
                        .onPlaybackItemChanged(currentItem);

                return true;
            }
        }

        return false;
    }

    public final void setCurrentVideo(ContentMetadata2 v) {
        Timber.d("setCurrentVideo %s", v);

        VideoHelper currentHelper = videoHelper;
        Timber.d("setCurrentVideo %s", v);
        // With no helper, before onCreate or after onDestroy, nothing is set, not even the
        // notification.
        if (currentHelper == null) {
            return;
        }
        currentHelper.currentVideo = v;
        currentHelper.firstOpen = true;

        // The notification is refreshed with the new video before any player rebuild.
        updateNotification();

        if (v != null && videoHelper != null) {
            // A video counts as DRM protected only when it has both a license URL and a scheme,
            // and the scheme used is then always Widevine, whatever the video names. Otherwise the
            // scheme and the URL are cleared and the player is left untouched.
            if (v.getDrmLicenseUrl() != null && v.getDrmScheme() != null) {
                // init drm
                drmSchemeUuid = C.WIDEVINE_UUID;
                drmLicenseUrl = v.getDrmLicenseUrl();

            } else {
                // reset drm to null
                drmSchemeUuid = null;
                drmLicenseUrl = null;
            }

            VideoHelper helper = videoHelper;
            UUID scheme = drmSchemeUuid;
            String licenseUrl = drmLicenseUrl;
            String[] properties = drmRequestProperties;
            String videoUrl = v.getVideoUrl();

            if (scheme != null) {
                Timber.d("DRM: video url: %s", videoUrl);
                Timber.d("DRM: licence uuid: %s", scheme.toString());
                Timber.d("DRM: licence url: %s", licenseUrl);
                Timber.d("DRM: licence request properties is null: %b", properties == null);

                // request properties come as key/value pairs
                HashMap<String, String> requestProperties;
                // Entries are read two at a time as key and value. A trailing entry without a
                // value is skipped, so [a, 1, b] gives {a=1}. With fewer than two entries, no
                // properties are sent.
                if (properties != null && properties.length >= 2) {
                    requestProperties = new HashMap<>();
                    for (int index = 0; index < properties.length - 1; index += 2) {
                        requestProperties.put(properties[index], properties[index + 1]);
                    }
                } else {
                    requestProperties = null;
                }

                // The session manager is created before the old player is released, so an
                // unsupported scheme only logs and leaves the existing player in place.
                try {
                    DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = helper.createDrmSessionManager(scheme, licenseUrl, requestProperties);
                    SimpleExoPlayer player = helper.player;
                    if (player != null) {
                        player.release();
                        helper.player = null;
                    }
                    helper.initializePlayer(drmSessionManager);
                } catch (UnsupportedDrmException e) {
                    Timber.e(e, "DRM Unsupported for file: %s", videoUrl);
                }
            }
        }

        // Linear videos also load their segments.
        if (v != null && v.hasTag("linear")) {
            loadVideoSegments();
        }
    }

    /**
     * Executor for segment updates. destroySegmentsTimer shuts it down and clears the field.
     */
    public ScheduledThreadPoolExecutor segmentsTimer;

    @Override
    public void initSegmentsTimer() {
        Timber.d("initSegmentsTimer");
        // Any earlier executor is shut down first.
        destroySegmentsTimer();

        // Each stage runs only while a value is present. A filter that rejects the value, or a map
        // that returns null, leaves the Optional empty, and then the subscriber is not called.
        Optional segments = Optional.ofNullable(ServiceLocator.instance
                .get())
                .map(SegmentMapper.INSTANCE)
                .filter(SegmentFilter.INSTANCE)
                .map(SegmentSorter.INSTANCE)
                .map(SegmentLimiter.INSTANCE)
                .filter(SegmentSelector.INSTANCE)
                .map(SegmentCollector.INSTANCE)
                .map(SegmentPublisher.INSTANCE);

        SegmentsSubscriber subscriber = new SegmentsSubscriber(this);
        Object value = segments.orElse(null);
        if (value != null) {
            subscriber.accept(value);
        }
    }

    @Override
    public void destroySegmentsTimer() {
        Timber.d("destroySegmentsTimer");
        if (segmentsTimer != null) {
            Timber.d("SegmentsTimer stopped ");
            segmentsTimer.shutdown();
            segmentsTimer = null;
        }
    }

    public final void handleIntentAction(String action) {
        Timber.d("handleIntentAction %s", action);
        if (action == null) {
            return;
        }

        // Play restores the saved position, resumes and asks for focus. Pause saves the position
        // before pausing, so a later play returns there. Every branch except stop refreshes the
        // notification, even when there is no helper.
        switch (action) {
            case "com.prinorix.playback.play": {
                if (videoHelper != null) {
                    videoHelper.restorePosition();
                    videoHelper.resume();

                    requestAudioFocus();
                }
                updateNotification();
                break;
            }
            case "com.prinorix.playback.pause": {
                if (videoHelper != null) {
                    videoHelper.savePosition();
                    videoHelper.pause();
                }

                updateNotification();
                break;
            }
            case "com.prinorix.playback.stop": {
                // Stop behaves like the home button.
                onHomePressed();
                break;
            }
            // Both seek directions use the same step, negated for moving backward.
            case "com.prinorix.playback.fast_forward": {
                if (videoHelper != null) {
                    videoHelper.seekForward(PlaybackControls.SEEK_STEP_MS);
                }
                updateNotification();
                break;
            }
            case "com.prinorix.playback.fast_backward": {
                if (videoHelper != null) {
                    videoHelper.seekForward(-PlaybackControls.SEEK_STEP_MS);
                }
                updateNotification();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Empty when there is no application object or when the mapper yields null, and callers then
     * skip their lifecycle work.
     */
    public final Optional<PlaybackLifecycleCallbacks> getAppLifecycle() {
        return Optional.ofNullable((Object) getApplication())
                .map(LifecycleCallbacksMapper.INSTANCE);
    }

    /** The mode of the player screen bound now (inline, enlarged, full screen). */
    public int viewMode;
    /** Set while the app is in the background with the video paused for it. */
    public boolean pausedForBackground;
    /**
     * continueAfterAds reads contentComplete and clears it, so one finished piece of content opens
     * suggestions once.
     */
    public final AdsState adsState = new AdsState();
    /**
     * Non-null only while registered, which stops registerReceiver from registering twice.
     */
    public android.content.BroadcastReceiver noisyReceiver;

    /** What the ads know of the content: whether it played to its end. */
    public static class AdsState {
        public boolean contentComplete;
    }

    /**
     * The mode is kept even without a player view, and is passed to the view when one exists.
     */
    public void setPlaybackMode(int mode) {
        Timber.d("setPlaybackMode %s", mode);
        viewMode = mode;
        PlayerView playerView = videoHelper == null ? null : videoHelper.playerView;
        if (playerView != null) {
            playerView.setViewMode(mode);
        }
    }

    /**
     * Tells the listener everything it shows: the item, the current video and whether it plays.
     */
    public void dispatchCurrentState() {
        Timber.d("dispatchCurrentState %s", currentItem);
        PlaybackListener listener = playbackListener.orElse(null);
        if (listener == null) {
            return;
        }
        // The video goes first, so the screen knows what plays before it hears the item and the
        // state. With no video, only the item and the state are sent.
        ContentMetadata2 video = currentVideo();
        if (video != null) {
            listener.onPlaybackStarted(video);
        }
        listener.onPlaybackItemChanged(currentItem);
        listener.onVideoStateChanged(isPlaying());
    }

    /** Whether what shows now (the ad or the video) plays. */
    @Override
    public boolean isPlaying() {
        // An ad item asks the ad source. Anything else, including ADS_LOADING and SUGGESTIONS,
        // asks the video player, and the result is false when there is no helper.
        return isAdItem(currentItem) ? isPlayingNow() : videoHelper != null && videoHelper.isPlaying();
    }

    /**
     * Pauses the ad for the four ad items and the video otherwise, then refreshes the
     * notification. The noisy-audio receiver calls this.
     */
    @Override
    public void pause() {
        Timber.d("pause %s", currentItem);
        if (isAdItem(currentItem)) {
            pauseAds();
        } else if (videoHelper != null) {
            videoHelper.pause();
        }
        updateNotification();
    }

    /**
     * Focus is requested only when the video resumes, not when an ad does.
     */
    @Override
    public void resume() {
        Timber.d("resume %s", currentItem);
        if (isAdItem(currentItem)) {
            resumeAds();
        } else if (videoHelper != null) {
            videoHelper.resume();
            requestAudioFocus();
        }
        updateNotification();
    }

    /**
     * ADS_LOADING is not an ad item, so while ads load, pause and resume act on the video.
     */
    public static boolean isAdItem(PlaybackItem item) {
        return item == PlaybackItem.ADS_VIDEO || item == PlaybackItem.ADS_STATIC
                || item == PlaybackItem.ADS_VAST || item == PlaybackItem.ADS_OP_VIDEO;
    }

    /**
     * The player screen closes: the position is kept, the video and the ad timers stop and the
     * suggestions are dropped.
     */
    public void clear() {
        Timber.d("clear");
        if (cueManager != null) {
            cueManager.stopTimers();
        }
        clearSuggestion();
        if (videoHelper != null) {
            videoHelper.saveStates();
            videoHelper.pause();
        }
        updateNotification();
    }

    /** The ads are left: their timers stop and the video shows again. */
    public void cancelAds() {
        // The ads manager is cleared after the timers stop. The item becomes VIDEO only if it was
        // something else, and only then does the screen hear of it.
        Timber.d("cancelAds");
        if (cueManager != null) {
            cueManager.stopTimers();
        }
        AdsManager.getInstance().clear();
        tryUpdatePlaybackItem(PlaybackItem.VIDEO);
    }

    /** The ad's own tracking URLs for a click or an impression go through the ads manager. */
    @Override
    public void postByPlayerUrl() {
        // Logs the player event only while an ad is current.
        Timber.d("postByPlayerUrl");
        AdsItem ad = cueManager == null ? null : cueManager.getCurrentAd();
        if (ad != null) {
            cueManager.logAdEvent("player");
        }
    }

    @Override
    public void registerReceiver() {
        // Registered once. The audio-becoming-noisy broadcast, for example from unplugged
        // headphones, pauses whatever shows through pause().
        if (noisyReceiver == null) {
            noisyReceiver = new android.content.BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    pause();
                }
            };
            registerReceiver(noisyReceiver, new android.content.IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        }
    }

    @Override
    public void unregisterReceiver() {
        if (noisyReceiver != null) {
            unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }
    }

    /** The video screen let go of the player view. */
    public void detachPlayerView() {
        // The view's player is unset before the helper drops the view, so the view keeps no
        // player.
        Timber.d("detachPlayerView");
        PlayerView playerView = videoHelper == null ? null : videoHelper.playerView;
        if (playerView != null) {
            playerView.setPlayer(null, null);
            videoHelper.playerView = null;
        }
    }

    /** The video screen opened the video on the player: it may be heard and controlled now. */
    public void onPlayerReady() {
        // Like onActionPlay, this asks for focus before refreshing the notification.
        Timber.d("onPlayerReady");
        requestAudioFocus();
        updateNotification();
    }

    /** The user pressed play. */
    public void onActionPlay() {
        requestAudioFocus();
        updateNotification();
    }

    /** Replays the next item and the suggestions to the suggestions screen. */
    public void notifyListener() {
        // Does nothing without the suggestions screen, or after the controller is gone.
        if (suggestionListener != null && suggestionController != null) {
            suggestionListener.onUpdate(suggestionController.nextVideo, suggestionController.suggestions);
        }
    }

    /** The audio ad break of the current audio item: the ads manager announces none. */
    public Optional<Object> getAudioAd() {
        return Optional.empty();
    }

    /**
     * The app went to the background or came back (PlaybackLifecycleCallbacks). A video that
     * may not play in the background pauses at a kept position and goes on from there when the
     * app comes back; ad timers pause likewise.
     */
    public void handleBackgroundChange() {
        PlaybackLifecycleCallbacks callbacks = getAppLifecycle().orElse(null);
        if (callbacks == null || videoHelper == null) {
            return;
        }
        Timber.d("handleBackgroundChange background %s", callbacks.pausedForBackground);
        // pausedForBackground is set only when this service paused a playing video, so when the
        // app comes back, a video the user had paused stays paused. Ads pause and resume without
        // that flag.
        if (callbacks.pausedForBackground) {
            if (isAdItem(currentItem)) {
                pauseAds();
            } else if (videoHelper.isPlaying() && !isPlaybackActive()) {
                videoHelper.savePosition();
                videoHelper.pause();
                pausedForBackground = true;
            }
        } else if (pausedForBackground) {
            pausedForBackground = false;
            videoHelper.restorePosition();
            videoHelper.resume();
        } else if (isAdItem(currentItem)) {
            resumeAds();
        }
        updateNotification();
    }

    // region cues (CueManager.Host)

    /** Shows the ad of the first unplayed cue. */
    public void onAdCue(PlaybackItem type) {
        // Goes through showContent, so a playing video pauses first.
        Timber.d("onAdCue %s", type);
        showContent(type);
    }

    /**
     * The cues are loaded or done: without an unplayed cue left, the video goes on (after its
     * end, the suggestions show).
     */
    public void onStartAds() {
        // The cues are marked as loaded. While an unplayed cue remains, nothing else happens here.
        Timber.d("onStartAds");
        if (cueManager == null) {
            return;
        }
        cueManager.adsLoaded = true;
        if (cueManager.firstUnplayedCue() == null) {
            continueAfterAds();
        }
    }

    /** The ad finished: the next cue, or back to the video (suggestions after the content). */
    public void onAdFinished() {
        Timber.d("onAdFinished");
        if (cueManager == null) {
            return;
        }
        // Example with cues A (played), B and C: B is marked played, C is still unplayed, so the
        // cues start again. After C's ad finishes, none is left and continueAfterAds runs.
        AdCue cue = cueManager.firstUnplayedCue();
        if (cue != null) {
            cue.markPlayed();
        }
        if (cueManager.firstUnplayedCue() != null) {
            cueManager.startCues(cueManager.cues);
        } else {
            continueAfterAds();
        }
    }

    /** No cue is left: the video goes on, or after the content's end the suggestions show. */
    private void continueAfterAds() {
        // After the content's end, the flag is cleared and suggestions are tried. Otherwise the
        // video start is posted.
        if (adsState.contentComplete) {
            adsState.contentComplete = false;
            tryOpenSuggestions();
        } else {
            postStart();
        }
    }

    /**
     * The log event is recorded before the cue is marked played.
     */
    public void onLogCue(AdCue cue) {
        Timber.d("onLogCue %s", cue);
        cueManager.logAdEvent("log");
        onCueWithoutScreen(cue);
    }

    /**
     * The poll shows its own screen over the paused video. release() marks it played and posts the
     * start again.
     */
    public void onPollCue() {
        Timber.d("onPollCue");
        showContent(PlaybackItem.POLL);
    }

    public void onInteractionCue(AdCue cue) {
        Timber.d("onInteractionCue %s", cue);
        onCueWithoutScreen(cue);
    }

    public void onReferenceObjectCue(AdCue cue) {
        Timber.d("onReferenceObjectCue %s", cue);
        onCueWithoutScreen(cue);
    }

    public void onLoopCue(LoopCue cue) {
        Timber.d("onLoopCue %s", cue);
        onCueWithoutScreen(cue);
    }

    /**
     * A cue that shows no screen is played once handled; after the pass (once for all its cues)
     * the video goes on, unless a later cue of the pass shows a screen.
     */
    private void onCueWithoutScreen(AdCue cue) {
        // removeCallbacks before post keeps at most one run pending, so several cues handled in
        // the same loop pass lead to a single onStartAds.
        cue.markPlayed();
        if (handler != null) {
            handler.removeCallbacks(afterCuesWithoutScreen);
            handler.post(afterCuesWithoutScreen);
        }
    }

    /**
     * Kept in one field so that removeCallbacks finds the same Runnable that was posted.
     */
    private final Runnable afterCuesWithoutScreen = this::onStartAds;

    /** A cue's screen (poll, product offering) is done: its cue is played and the video goes on. */
    public void release() {
        Timber.d("release");
        // Only the current cue is marked played. Without one, the video start is still posted.
        if (cueManager != null && cueManager.currentCue != null) {
            cueManager.currentCue.markPlayed();
            cueManager.currentCue = null;
        }
        postStart();
    }

    /** Shows a cue's screen over the paused video. */
    public void showContent(PlaybackItem item) {
        Timber.d("showContent %s", item);
        // The video pauses only if it is playing. The item is set and announced either way.
        if (videoHelper != null && videoHelper.isPlaying()) {
            videoHelper.pause();
        }
        updatePlaybackItem(item);
    }

    // endregion

    public enum PlaybackItem {
        ADS_LOADING,
        ADS_VIDEO,
        ADS_STATIC,
        ADS_VAST,
        ADS_OP_VIDEO,
        VIDEO,
        SUGGESTIONS,
        POLL,
        PRODUCT_OFFERING
    }

    /**
     * Callbacks for the screen. Three methods have empty defaults and may be ignored, and the
     * other four must be implemented.
     */
    public interface PlaybackListener {
        default void onContentChanged(Content content) {
        }

        void onPlaybackStarted(ContentMetadata2 video);

        void onVideoStateChanged(boolean playing);

        default void onPlaybackSkipped() {
        }

        default void onBackPressedInFullScreen() {
        }

        void closePlayback();

        void onPlaybackItemChanged(PlaybackItem item);
    }
}
