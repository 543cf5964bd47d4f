/*
 * Takes cue lists from AdsManager through its CueListener callbacks and drives the host service
 * with them. startCues stores the list and rebuilds the ad counts and queue. It walks the cues in
 * order, passing log, interaction, reference-object and loop cues to the host, and stops at the
 * first ad, poll or product offering cue. The manager owns three ad sources, whose listeners
 * forward countdown, ready, duration and finish events to the host. The first unplayed cue in the
 * stored list decides the current ad type, the current source and the ad item events are logged
 * against.
 */
package app.playback.cue;

import android.content.Context;
import android.content.Intent;

import com.prinorix.app.App;
import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.config.AdsManager;
import app.core.model.ads.AdsItem;
import app.model.Content;
import app.content.cue.AdCue;
import app.model.cue.LoopCue;
import app.model.cue.ad.AdItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import timber.log.Timber;

public class CueManager implements AdsManager.CueListener {

    /**
     * Declares no methods, so the host is reached by casting it to PlaybackServiceImpl or by
     * passing it to helper consumers; a host of another class fails the casts with
     * ClassCastException.
     */
    public interface Host {

    }

    /**
     * Empty when the manager is built with a null host, and then every host notification is
     * skipped.
     */
    public Optional<Host> hostSubject;
    public AdsVideoHelper adsVideoHelper;
    public AdTimer adTimer;
    public VideoTimer videoTimer;
    /**
     * Replaced on each startCues call and scanned for the first unplayed cue.
     */
    public List<AdCue> cues = new ArrayList<>();
    /** The item played, whose ads these are. */
    public Content video = null;
    public boolean adsLoaded = false;
    /** The item's ad cues, and those not played yet: the ad shown is number adsCount - adQueue.size() + 1. */
    public int adsCount = 0;
    public List<AdCue> adQueue = new ArrayList<>();
    /** The poll or product offering cue whose screen shows, until the screen lets it go. */
    public AdCue currentCue = null;
    /**
     * Makes onCuesStarted tell the host to start ads only once per manager.
     */
    public boolean started = false;
    public boolean pendingAdCue = false;
    /**
     * Holds the size of the list last passed to startCues.
     */
    public int cueCount = 0;

    /**
     * Forwards AdTimer ticks and its finish to the host as product offering countdown and finish
     * events.
     */
    public AdTimer.Listener productOfferingListener = new AdTimer.Listener() {
        @Override
        public void onCountdown(int seconds) {
            ProductOfferingCountdown countdown = new ProductOfferingCountdown(seconds);
            Host host = hostSubject.orElse(null);
            if (host != null) {
                countdown.accept(host);
            }
        }

        @Override
        public void onWatched() {
            Host host = hostSubject.orElse(null);
            if (host != null) {
                ProductOfferingFinish.INSTANCE.accept(host);
            }
        }
    };

    /**
     * Forwards VideoTimer ticks to the host. When the countdown finishes, it logs watched_full if
     * fullWatch is set, then tells the host the ad finished.
     */
    public VideoTimer.Listener adTimerListener = new VideoTimer.Listener() {
        @Override
        public void onCountdown(int seconds) {
            AdCountdown countdown = new AdCountdown(seconds);
            Host host = hostSubject.orElse(null);
            if (host != null) {
                countdown.accept(host);
            }
        }

        @Override
        public void onWatched(boolean fullWatch) {
            if (fullWatch) {
                logAdEvent("watched_full");
            }

            Host host = hostSubject.orElse(null);
            if (host != null) {
                ((PlaybackServiceImpl) host).onAdFinished();
            }
        }
    };

    /**
     * Plays the same role for the video ad helper, and also passes ready and duration events on to
     * the host.
     */
    public AdsVideoHelper.Listener watchedListener = new AdsVideoHelper.Listener() {
        @Override
        public void onReady(AdsVideoHelper helper) {
            Host host = hostSubject.orElse(null);
            if (host != null) {
                AdReady.INSTANCE.accept(host);
            }
        }

        @Override
        public void onDuration(int seconds) {
            AdDuration duration = new AdDuration(seconds);
            Host host = hostSubject.orElse(null);
            if (host != null) {
                duration.accept(host);
            }
        }

        @Override
        public void onWatched(boolean fullWatch) {

            if (fullWatch) {

                logAdEvent("watched_full");
            }

            Host host = hostSubject.orElse(null);
            if (host != null) {
                ((PlaybackServiceImpl) host).onAdFinished();
            }
        }
    };

    /**
     * Wires each source to its listener. The helper's listener is set after construction, because
     * its constructor takes only the context.
     */
    public CueManager(Context context, Host host) {
        this.hostSubject = Optional.ofNullable(host);

        this.adsVideoHelper = new AdsVideoHelper(context);
        this.adsVideoHelper.listenerSubject = Optional.ofNullable(watchedListener);
        this.adTimer = new AdTimer(productOfferingListener);
        this.videoTimer = new VideoTimer(adTimerListener);
    }

    // region AdsManager.CueListener

    @Override
    public Content getVideo() {
        return video;
    }

    @Override
    public void onCuesStarted() {
        if (!started) {
            Host host = hostSubject.orElse(null);
            if (host != null) {
                ((PlaybackServiceImpl) host).onStartAds();
            }
            started = true;
        }
    }

    @Override
    public void onCuesLoaded(boolean half_way, List<AdCue> adCues) {
        startCues(adCues);
    }

    /**
     * Each completed cue asks the host to start ads again.
     */
    @Override
    public void onCueCompleted() {
        Host host = hostSubject.orElse(null);
        if (host != null) {
            ((PlaybackServiceImpl) host).onStartAds();
        }
    }

    @Override
    public void onCuesChanged(List<AdCue> cues) {
        startCues(cues);
    }

    @Override
    public void onAllCuesCompleted() {
        Timber.d("onAllCuesCompleted");

        // Acts only when pendingAdCue is true, and clears it first, so a repeated call does
        // nothing.
        if (pendingAdCue) {
            pendingAdCue = false;
            Host host = hostSubject.orElse(null);
            if (host != null) {
                ((PlaybackServiceImpl) host).onStartAds();
            }
        }
    }

    @Override
    public void onCuesReceived(List<AdCue> cues) {
        startCues(cues);
    }

    /**
     * Cue intents, pauses and resumes are ignored.
     */
    @Override
    public void onCueIntent(Intent intent) {

    }

    @Override
    public void onCuesPaused() {

    }

    @Override
    public void onCuesResumed() {

    }
    // endregion

    // region dependency accessors
    public final PlaybackTimer currentAdSource() {
        // Ordinals 1 and 3 give the video ad helper, 2 the video countdown and 4 the product
        // offering countdown. Any other ordinal, or no current type, gives null.
        PlaybackTimer output = null;
        PlaybackServiceImpl.PlaybackItem type = currentAdType();
        if (type != null) {
            // chosen by the declaration order of the content types
            switch (type.ordinal()) {
                case 1:
                case 3:
                    output = adsVideoHelper;
                    break;
                case 2:
                    output = videoTimer;
                    break;
                case 4:
                    output = adTimer;
                    break;
            }
        }
        return output;
    }

    /**
     * Reads the ad type of the first unplayed cue in cues, not in adQueue, and maps its string to
     * a playback item. An empty list, no unplayed cue, a null type or an unknown string gives
     * null.
     */
    public PlaybackServiceImpl.PlaybackItem currentAdType() {
        PlaybackServiceImpl.PlaybackItem contentType = null;
        if (this.cues != null && !cues.isEmpty()) {
            AdCue currentCue = firstUnplayedCue();
            if (currentCue != null) {
                String type = currentCue.getAdType();
                if (type != null) {
                    switch (type) {
                        case "product_offering":
                            contentType = PlaybackServiceImpl.PlaybackItem.PRODUCT_OFFERING;
                            break;
                        case "static":
                            contentType = PlaybackServiceImpl.PlaybackItem.ADS_STATIC;
                            break;
                        case "vid":
                            contentType = PlaybackServiceImpl.PlaybackItem.ADS_VIDEO;
                            break;
                        case "op_vid":
                            // Once a choice is picked the ad plays as a video.
                            contentType = currentCue.isChosen() ? PlaybackServiceImpl.PlaybackItem.ADS_VIDEO
                                    : PlaybackServiceImpl.PlaybackItem.ADS_OP_VIDEO;
                            break;
                        case "poll":
                            contentType = PlaybackServiceImpl.PlaybackItem.POLL;
                            break;
                        case "vast":
                            contentType = PlaybackServiceImpl.PlaybackItem.ADS_VAST;
                            break;
                    }
                }
            }
        }
        return contentType;
    }

    /** The ad shown: the first unplayed cue. */
    public AdsItem getCurrentAd() {
        return firstUnplayedCue();
    }

    /** The cue shown: a poll or product offering on screen, else the first unplayed cue. */
    public AdCue getCurrentCue() {
        return currentCue != null ? currentCue : firstUnplayedCue();
    }

    /** What the ad shown is (static, video, VAST, two-choice), or null. */
    public PlaybackServiceImpl.PlaybackItem getPlaybackItem() {
        return currentAdType();
    }

    /**
     * Scans in list order and returns the first cue not yet played; null means every cue has
     * played.
     */
    public AdCue firstUnplayedCue() {
        // try to find an active cue
        for (AdCue ac : cues) {
            if (!ac.isPlayed())
                return ac;
        }

        return null;
    }
    // endregion

    // region media usage
    public void logAdEvent(String event) {
        // Logs against the first ad item of the first unplayed cue, with seconds taken from the
        // current source. Nothing is sent unless both that item and the video exist.
        AdItem adItem = null;
        if (firstUnplayedCue() != null && !firstUnplayedCue().getAdItems().isEmpty()) {
            adItem = firstUnplayedCue().getAdItems().get(0);
        }
        PlaybackTimer timer = currentAdSource();

        // The seconds depend on the source: the ad helper gives its playback position, the video
        // countdown its elapsed time, and the product offering countdown always 0.
        int seconds = timer != null ? timer.getElapsedSeconds() : 0;

        if (adItem != null && video != null) {
            App.instance.appComponent.adEventReporter.report(video, "show", event,
                    adItem.getContent().getId(), seconds);
        }
    }
    // endregion

    // region cues
    public final void startCues(List<AdCue> cues) {
        // The list must not be null, since isEmpty() is called on it. currentCue is cleared, so a
        // poll or product offering from an earlier list no longer shows as current.
        this.cues = cues;
        currentCue = null;
        cueCount = cues.isEmpty() ? 0 : this.cues.size();
        // adsCount and adQueue come from every ad cue AdsManager holds for the item, not from the
        // list passed in. With 4 ad cues of which 1 has played, adsCount is 4, the queue holds 3,
        // and the ad shown is number 4 - 3 + 1 = 2.
        List<AdCue> itemAds = AdsManager.getInstance().getAdCues();
        adsCount = itemAds.size();
        adQueue = new ArrayList<>();
        for (AdCue ad : itemAds) {
            if (!ad.isPlayed()) {
                adQueue.add(ad);
            }
        }


        // Cues are handled in list order, played or not. An ad, poll or product offering cue ends
        // the call, so any cues after it wait for a later list.
        for (AdCue ac : cues) {
            String type = ac.getCueType();

            if (type == null) {
                continue;
            }
            switch (type) {
                case "ad": {
                    // The ad type comes from the first unplayed cue in the list, which need not be
                    // this cue.
                    PlaybackServiceImpl.PlaybackItem adType = currentAdType();
                    // A static ad counts down from its own duration.
                    videoTimer.remainingMillis = videoTimer.getRemainingMillis();
                    // The host hears of the ad only when a type is known; either way the loop ends
                    // here.
                    if (adType != null) {
                        Host host = hostSubject.orElse(null);
                        if (host != null) {
                            ((PlaybackServiceImpl) host).onAdCue(adType);
                        }
                    }
                    return;
                }
                case "log": {
                    Timber.d("Start Cue: Log %s", ac);
                    Host host = hostSubject.orElse(null);
                    if (host != null) {
                        ((PlaybackServiceImpl) host).onLogCue(ac);
                    }
                    break;
                }
                case "poll": {
                    Timber.d("Start Cue : Poll %s", ac);
                    // The poll stays as currentCue, so getCurrentCue returns it until the next
                    // startCues.
                    currentCue = ac;
                    Host host = hostSubject.orElse(null);
                    if (host != null) {
                        ((PlaybackServiceImpl) host).onPollCue();
                    }
                    return;
                }
                case "user_interaction": {
                    Timber.d("Start Cue : Interaction %s", ac);
                    Host host = hostSubject.orElse(null);
                    if (host != null) {
                        ((PlaybackServiceImpl) host).onInteractionCue(ac);
                    }
                    break;
                }
                case "reference_object": {
                    Timber.d("Start Cue: ReferenceObject %s", ac);
                    Host host = hostSubject.orElse(null);
                    if (host != null) {
                        ((PlaybackServiceImpl) host).onReferenceObjectCue(ac);
                    }
                    break;
                }
                case "product_offering": {
                    Timber.d("Start Cue : Product Offering %s", ac);
                    currentCue = ac;

                    Host host = hostSubject.orElse(null);
                    if (host != null) {
                        ProductOfferingStarter.INSTANCE.accept(host);
                    }
                    // Marked played as soon as it is shown, so it no longer counts as the first
                    // unplayed cue; currentCue keeps it reachable through getCurrentCue.
                    ac.markPlayed();
                    return;
                }
                case "loop": {
                    // A cue whose type is "loop" must be a LoopCue, or the cast throws
                    // ClassCastException.
                    LoopCue lc = (LoopCue) ac;
                    Timber.d("Start Cue : Loop %s", lc);
                    Host host = hostSubject.orElse(null);
                    if (host != null) {
                        ((PlaybackServiceImpl) host).onLoopCue(lc);
                    }
                    break;
                }
            }
        }
    }
    // endregion

    public void stopTimers() {
        // Unlike pause(), this zeroes remainingMillis, so a later start() counts down from 0
        // instead of resuming.
        if (videoTimer.timer != null) {
            videoTimer.timer.cancel();
            videoTimer.remainingMillis = 0;
            videoTimer.timer = null;
        }

        if (adTimer.timer != null) {
            adTimer.timer.cancel();
            adTimer.remainingMillis = 0;
            adTimer.timer = null;
        }

        // The video ad helper only pauses, keeping its position and its loaded URL.
        adsVideoHelper.stopTimer();
    }
}
