/*
 * Holds the ad state of one item at a time. requestAds resets it and sends get_ads; if the
 * answer's loader is still current, display splits the breaks into pre-roll, mid-rolls keyed by ms
 * and post-roll, loads the VAST documents and then hands on the pre-roll. The player then drives
 * setPosition, which releases due mid-rolls one at a time and the post-roll at the end. CueLoader
 * turns each hand-off into CueListener calls and records it as delivered. The same instance also
 * sends poll answers one vote_poll request at a time, keeping the newest waiting answer in
 * pending.
 */
package app.config;

import app.analytics.PointsNotifier;
import app.cues.poll.PollTracker;
import app.download.ContentApiImpl;
import app.download.model.AnswerResponse;
import app.model.cues.actions.PollAnswer;
import app.model.gamification.PointsBalance;
import app.ui.AgeCalculator;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;

import app.config.model.AdSettingsEntry;
import app.content.cue.AdCue;
import app.download.AdEventReporter;
import app.download.DataResult;
import app.download.model.AdResponse;
import app.download.request.ApiRequest;
import app.download.request.FillCallback;
import app.download.request.ResponseHandler;
import app.model.Content;
import app.model.cue.ad.AdItem;
import app.ui.AdsUtils;
import e.k.a.a.a.d.AdEvents;
import e.k.a.a.a.d.AdSession;
import e.k.a.a.a.d.m.MediaEvents;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.stream.Stream;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * The ads of the item being played: its ad breaks are asked of the server (get_ads), the VAST
 * documents of its VAST cues fetched and parsed, and the cues handed to the cue listener when
 * they are due: the pre-roll at once, each mid-roll when the position reaches it, the post-roll
 * when the item ends. It also keeps the ad being shown (its VAST and ad verification session) and
 * reports the VAST tracking urls.
 */
public class AdsManager {
    /** True while an answer is on its way. */
    public boolean locked;
    /** The answer waiting for the one on its way, or null. */
    public PollAnswer pending;


    /** Whether VAST ads get an ad verification session. */
    public boolean enabled = true;
    /** Whether the VAST tracking urls are reported. */
    public boolean adTrackingEnabled = true;
    /** The ad verification session of the VAST ad shown, its ad events and media events. */
    public AdSession session;
    public AdEvents adEvents;
    public MediaEvents mediaEvents;

    /**
     * Network answers are posted to this main-thread handler, so the state they change is handled
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys: a listener that nothing else references can be collected and stops getting events
     * without being removed.
     */
    private final Set<VastEventListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());
    /** Ads watched to their end in this run of the app; the answers' cues for them are left out. */
    private final Set<String> excluded = new HashSet<>();
    /** Mid-roll cues by the position (ms) they are due at. */
    private final TreeMap<Long, List<AdCue>> midRolls = new TreeMap<>();
    /**
     * Taken and replaced by an empty list when the end is reached, so the post-roll goes out once.
     */
    private List<AdCue> postRoll = new ArrayList<>();
    /** Every cue of the item's breaks. */
    private List<AdCue> itemCues = new ArrayList<>();
    /** The cues handed to the listener last; the first unplayed one is the ad shown. */
    private List<AdCue> delivered = new ArrayList<>();
    /**
     * The listener of the latest requestAds; sendIntent passes intents to it.
     */
    private CueListener cueListener;
    /**
     * Identifies the latest request: async answers compare the loader they started with against it
     * and are dropped once it has changed.
     */
    private LoaderListener loader;
    private Content currentItem;
    private VAST currentVast;
    /**
     * 0 means unknown; only position -2 then ends the item.
     */
    private long durationMs;
    /**
     * Whether display keeps the answer's pre-roll; false makes the first hand-off empty.
     */
    private boolean withPreRoll;

    /** The app's ads manager, made with its component. */
    public static AdsManager getInstance() {
        return App.instance.appComponent.adManager();
    }

    public static Optional<AdSettingsEntry> getSettings() {
        return ConfigLoader.getThemeSettings();
    }

    /** An ad of this item is being shown, so the player opens full screen. */
    public static boolean shouldOpenFullScreen(Content video) {
        AdsManager manager = getInstance();
        // All must hold: an item given, a current item, equal non-null ids, and a current ad,
        // meaning an unplayed delivered cue with at least one ad item.
        return video != null && manager.currentItem != null && video.getId() != null
                && video.getId().equals(manager.currentItem.getId()) && manager.getCurrentAd() != null;
    }

    /** The ad shown ran to its end: its VAST complete urls are reported and its ad recorded. */
    public static void completeAd() {
        AdsManager manager = getInstance();
        // Read before anything is reported; it is the first delivered cue not yet played.
        AdCue cue = manager.getCurrentCue();
        if (manager.currentVast != null) {
            manager.reportUrls(manager.currentVast.mCompleteURLs, "Complete");
        }
        if (cue != null) {
            // The cue goes to a RecordConsumer as a one-element list, with the current loader;
            // with no current cue nothing is recorded.
            new RecordConsumer(manager, Collections.singletonList(cue)).accept(manager.loader);
        }
    }

    /** Drops the VAST of the ad that was shown. */
    public static void clearAd() {
        AdsManager manager = getInstance();
        // The ad event objects go too; the session field is left as it is.
        manager.currentVast = null;
        manager.adEvents = null;
        manager.mediaEvents = null;
    }

    // region ad breaks

    /**
     * Asks the server for the ad breaks of the listener's item. The pre-roll (or, with preRoll
     * false, nothing) is handed to the listener once its VAST documents are loaded; with no cue to
     * show the listener is told the cues started, so the item plays.
     */
    public void requestAds(CueListener listener, boolean preRoll) {
        // clear keeps the old post-roll and item cues, so those are reset here by hand for the new
        // item.
        clear();
        postRoll = new ArrayList<>();
        itemCues = new ArrayList<>();
        withPreRoll = preRoll;
        cueListener = listener;
        // A new loader per request makes the answers of earlier requests stale; they compare
        // against loader and stop.
        loader = new CueLoader(listener);
        currentItem = listener.getVideo();
        if (currentItem == null) {
            // No item: the listener hears onCuesStarted at once and no request is sent.
            loader.onEmpty();
            return;
        }
        AdEventReporter reporter = App.instance.appComponent.adEventReporter;
        ApiRequest request = reporter.client.createRequest(reporter.contentSource.getApiCall("get_ads"));
        request.addParam("id", currentItem.getId());
        LoaderListener requestLoader = loader;
        // The answer arrives off the main thread and is posted to the handler before it is used.
        reporter.client.enqueue(request, new ResponseHandler<>(AdResponse.class,
                result -> handler.post(() -> onAdResponse(requestLoader, result))));
    }

    private void onAdResponse(LoaderListener requestLoader, DataResult<AdResponse> result) {
        // Example: requestAds for A, then for B before A's answer; A's answer carries A's loader,
        // which no longer equals loader, so it is dropped.
        if (requestLoader != loader) {
            return;
        }
        // A failed request counts as no ads, so the item plays.
        if (result.data == null) {
            Timber.w("no ads: %s", result.exception);
            loader.onEmpty();
            return;
        }
        new DisplayConsumer(this, result.data).accept(loader);
    }

    /**
     * Takes the breaks of an ad answer: the mid-roll cue points and the post-roll are kept, the
     * VAST documents of every cue are loaded, and then the pre-roll is handed to the listener.
     */
    public void display(AdResponse response, LoaderListener listener) {
        AdResponse.AdBreaks breaks = response.getAdBreak();
        // No breaks at all: the listener is told there is nothing to show.
        if (breaks == null) {
            listener.onEmpty();
            return;
        }
        List<AdCue> all = new ArrayList<>();
        // With preRoll false an empty list is marked, so the pre-roll cues are neither loaded nor
        // shown.
        List<AdCue> pre = mark(withPreRoll ? breaks.getPreRoll() : new ArrayList<>(), "pre_roll", all);
        if (breaks.hasMidRoll()) {
            for (Map.Entry<Long, List<AdCue>> slot : breaks.getMidRollByTimeSlot().entrySet()) {
                // A slot is keyed by the earliest start of its cues, scaled to ms: cues starting
                // at 30 and 32 are keyed 30000 and go out together.
                long start = Long.MAX_VALUE;
                for (AdCue cue : slot.getValue()) {
                    start = Math.min(start, cue.getStartTime());
                }
                midRolls.put(start * 1000, mark(slot.getValue(), "mid_roll", all));
            }
        }
        postRoll = mark(breaks.getPostRoll(), "post_roll", all);
        // itemCues keeps every cue of every break; getAdCues filters it later.
        itemCues = all;
        // The VAST documents of all breaks load now, and only after all of them are done is the
        // pre-roll handed on.
        loadVasts(all, new DeferredApply(this, all, cues -> new LoadAndNotifyConsumer(this, pre).accept(listener)));
    }

    private static List<AdCue> mark(List<AdCue> cues, String position, List<AdCue> all) {
        for (AdCue cue : cues) {
            // Each cue learns its break (pre_roll, mid_roll or post_roll), which loadVasts copies
            // onto the VAST it parses.
            cue.setPosition(position);
        }
        all.addAll(cues);
        // A copy is returned, so the break's list and the caller's list change independently.
        return new ArrayList<>(cues);
    }

    /** Fetches and parses the VAST document of each VAST cue, then tells whether all were read. */
    private void loadVasts(List<AdCue> cues, CompletionListener done) {
        List<AdCue> vastCues = new ArrayList<>();
        for (AdCue cue : cues) {
            // Only VAST cues with a url and no VAST yet are fetched, so a cue loaded before is not
            // fetched again.
            if (cue.isVastAd() && cue.getVastUrl() != null && cue.getVastAds().isEmpty()) {
                vastCues.add(cue);
            }
        }
        if (vastCues.isEmpty()) {
            // Nothing to fetch counts as full success, and done runs synchronously.
            done.onComplete(true);
            return;
        }
        // One-element arrays let the callbacks change them; every change happens in tasks posted
        // to the main-thread handler, one at a time.
        int[] pending = {vastCues.size()};
        boolean[] success = {true};
        LoaderListener requestLoader = loader;
        for (AdCue cue : vastCues) {
            fetch(cue.getVastUrl(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure counts like an unreadable document: loaded(null) marks the
                    // batch as failed.
                    handler.post(() -> loaded(null));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the network thread and only the string is posted; a
                    // status outside 200 to 299 gives null.
                    String xml = response.isSuccessful() ? response.body().string() : null;
                    response.close();
                    handler.post(() -> loaded(xml));
                }

                private void loaded(String xml) {
                    // A newer request replaced the loader: this result is ignored and the count is
                    // not lowered, so done never runs for the old batch.
                    if (requestLoader != loader) {
                        return;
                    }
                    VAST vast = xml == null ? null : VAST.parse(xml);
                    // Only a parsed document with an ad is attached; otherwise success turns false
                    // while the count still drops.
                    if (vast != null && vast.mParsedAd != null) {
                        vast.mPosition = cue.getPosition();
                        cue.getVastAds().add(vast);
                    } else {
                        success[0] = false;
                    }
                    // Example: three VAST cues, one failing; the third result brings pending to 0
                    // and done gets false, while the two good documents stay attached.
                    if (--pending[0] == 0) {
                        done.onComplete(success[0]);
                    }
                }
            });
        }
    }

    /**
     * The VAST documents of the cues were loaded: the fill (the ads read) is reported for the item
     * when it has VAST cues, and the callback gets the cues.
     */
    public void injectAds(List items, ResultCallback callback, boolean success) {
        List<String> ads = new ArrayList<>();
        boolean vast = false;
        for (Object item : items) {
            // vast becomes true if any cue is a VAST cue; the media uris of all parsed ads are
            // gathered for the fill report.
            vast |= ((AdCue) item).isVastAd();
            for (VAST document : ((AdCue) item).getVastAds()) {
                ads.add(document.mParsedAd.getMediaUri());
            }
        }
        // Without VAST cues, or without a current item, no report is sent, but the callback always
        // gets the items.
        if (vast && currentItem != null) {
            new VastFillPingback(currentItem.getId(), success, ads).accept(currentItem);
        }
        callback.onResult(items);
    }

    /** The cues that can be shown: not excluded, and a VAST cue only with its parsed ad. */
    public List<AdCue> loadCues(List cues) {
        List<AdCue> result = new ArrayList<>();
        for (Object o : cues) {
            AdCue cue = (AdCue) o;
            // A cue is kept only if it passes all three tests in turn; AdFilterPredicate is built
            // with whether the user is premium.
            if (NonNullPredicate.INSTANCE.test(cue) && new AdFilterPredicate(AdsUtils.isPremium()).test(cue)
                    && VastAdPredicate.INSTANCE.test(cue)) {
                result.add(cue);
            }
        }
        return result;
    }

    /** The ads of all the item's breaks that can be shown, played ones included. */
    public List<AdCue> getAdCues() {
        List<AdCue> ads = new ArrayList<>();
        // Played cues stay in this list, since it filters itemCues rather than the delivered cues.
        for (AdCue cue : loadCues(itemCues)) {
            if ("ad".equals(cue.getCueType())) {
                ads.add(cue);
            }
        }
        return ads;
    }

    /** The item's length; a position past it is its end. */
    public void updateDuration(Long duration) {
        // A null duration becomes 0, meaning unknown.
        durationMs = duration == null ? 0 : duration;
    }

    /** A mid-roll is due at the position (ms) and not yet shown. */
    public boolean isCuePoint(long position) {
        // floorKey gives the greatest remaining point at or before the position. With points 30000
        // and 90000, position 45000 finds 30000 and is true, while 10000 finds none and is false;
        // process removes shown points, so they do not fire again.
        Long point = midRolls.floorKey(position);
        return point != null && position >= 0;
    }

    /** The points (ms) of the mid-rolls not yet shown. */
    public Stream<Long> getCuePoints() {
        // A copy, so process removing points does not affect the stream.
        return new ArrayList<>(midRolls.keySet()).stream();
    }

    /** The item's position (ms), -2 when it ended: the cues due are handed to the listener. */
    public void setPosition(long position) {
        // No requestAds has run yet, so nothing is due.
        if (loader == null) {
            return;
        }
        // -2 marks the end; with a known length, reaching it counts too: length 600000 and
        // position 600000 end the item.
        if (position == -2 || (durationMs > 0 && position >= durationMs)) {
            List<AdCue> cues = postRoll;
            // Replaced before the hand-off, so a second end, e.g. -2 after the length was reached,
            // gives an empty post-roll.
            postRoll = new ArrayList<>();
            new LoadListConsumer(this, cues).accept(loader);
        } else if (isCuePoint(position)) {
            new ProcessConsumer(this).accept(loader);
        }
    }

    /** Hands the mid-roll due at the current position to the listener. */
    public void process(LoaderListener listener) {
        if (!midRolls.isEmpty()) {
            // Only the earliest remaining slot goes out per call: after a seek past 30000 and
            // 90000 this hands on the 30000 slot, and the next setPosition still finds 90000 at or
            // before the position.
            new LoadListConsumer(this, midRolls.remove(midRolls.firstKey())).accept(listener);
        }
    }

    /** The ads of the cues were watched to their end: they are left out of later answers. */
    public void record(List items, LoaderListener listener) {
        for (Object item : items) {
            AdCue cue = (AdCue) item;
            // Cues without an ad id are not excluded.
            if (cue.getAdId() != null) {
                excluded.add(cue.getAdId());
            }
        }
        // Once every delivered cue is played, the listener hears onReset, which CueLoader turns
        // into onAllCuesCompleted.
        if (listener != null && getCurrentCue() == null) {
            listener.onReset();
        }
    }

    /** Hands an intent (an activity's answer) to the cue listener. */
    public void sendIntent(int requestCode, Intent intent, LoaderListener listener) {
        if (cueListener != null) {
            // requestCode and the loader are not used; only the intent is passed on.
            cueListener.onCueIntent(intent);
        }
    }

    public boolean isExcluded(String adId) {
        // A null id never counts as excluded.
        return adId != null && excluded.contains(adId);
    }

    /**
     * Forgets the ads shown and the mid-rolls; the post-roll stays due for the item's end (the
     * player clears when the item ends, then hands on its end).
     */
    public void clear() {
        // Excluded ids, postRoll, itemCues and the loader are kept; only the VAST shown, the
        // mid-rolls, the delivered cues and the length are reset.
        currentVast = null;
        midRolls.clear();
        delivered = new ArrayList<>();
        durationMs = 0;
    }

    // endregion

    // region the ad shown

    public void setCurrentItem(Content item) {
        // Read by shouldOpenFullScreen and by the fill report in injectAds.
        currentItem = item;
    }

    /** The first cue handed to the listener that has not been played. */
    public AdCue getCurrentCue() {
        for (AdCue cue : delivered) {
            // Delivery order decides: in [played, unplayed1, unplayed2] the current cue is
            // unplayed1.
            if (!cue.isPlayed()) {
                return cue;
            }
        }
        return null;
    }

    /** The first ad item of the current cue. */
    public AdItem getCurrentAd() {
        AdCue cue = getCurrentCue();
        // Null when no cue is current or the cue has no ad items.
        return cue == null || cue.getAdItems().isEmpty() ? null : cue.getAdItems().get(0);
    }

    public VAST getCurrentVast() {
        return currentVast;
    }

    public void setCurrentVast(VAST vast) {
        currentVast = vast;
    }

    public void addListener(VastEventListener listener) {
        listeners.add(listener);
    }

    /** Reports each tracking url of a VAST event (labelled for the log), when tracking is on. */
    public void reportUrls(List<String> urls, String label) {
        // A null list, or tracking turned off, sends nothing and tells no listener.
        if (urls == null || !adTrackingEnabled) {
            return;
        }
        Timber.d("VAST %s: %s", label, urls);
        for (String url : urls) {
            // Each url is requested in the background; FillCallback gets the outcome.
            fetch(url, new FillCallback());
        }
        // Iterates a copy, so a listener that adds another during the call does not break the
        // loop.
        for (VastEventListener listener : new ArrayList<>(listeners)) {
            listener.onVastEvent(label);
        }
    }

    private static void fetch(String url, Callback callback) {
        OkHttpClient client = App.instance.appComponent.networkClient.client;
        // enqueue returns at once and the callback runs on OkHttp's threads, which is why callers
        // post back to the handler.
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }


    // endregion

    /** Told of the cues of the item being played, as they come due. */
    public interface CueListener {
        /** The item whose ads are asked for. */
        Content getVideo();

        /** No cue to show now: the item plays. */
        void onCuesStarted();

        /** The pre-roll (halfWay false) or a later break (halfWay true). */
        void onCuesLoaded(boolean halfWay, List<AdCue> adCues);

        /** A break had nothing to show: the item goes on. */
        void onCueCompleted();

        void onCuesChanged(List<AdCue> cues);

        /** Every cue handed on has been played. */
        void onAllCuesCompleted();

        void onCuesReceived(List<AdCue> cues);

        void onCueIntent(Intent intent);

        void onCuesPaused();

        void onCuesResumed();
    }

    /** Told of the VAST events reported. */
    public interface VastEventListener {
        /**
         * Empty default, so a listener overrides it only when it wants the labels.
         */
        default void onVastEvent(String label) {
        }
    }

    public interface CompletionListener {
        void onComplete(boolean success);
    }

    public interface ResultCallback {
        void onResult(List cues);
    }

    /** The outcome of a step of loading the cues. */
    public interface LoaderListener {
        void onFinished();

        void onLoaded(List cues);

        void onEmpty();

        void onLoadedWithFlag(boolean halfWay, List cues);

        void onReset();
    }

    /** Hands the loaded cues on to the cue listener. */
    private final class CueLoader implements LoaderListener {
        private final CueListener listener;

        CueLoader(CueListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoaded(List cues) {
            // Copied on delivery; getCurrentCue reads delivered, and the listener gets the same
            // list.
            delivered = new ArrayList<>(cues);
            listener.onCuesLoaded(false, delivered);
        }

        @Override
        public void onLoadedWithFlag(boolean halfWay, List cues) {
            delivered = new ArrayList<>(cues);
            listener.onCuesLoaded(halfWay, delivered);
        }

        @Override
        public void onEmpty() {
            // An empty answer is reported as onCuesStarted, so the item starts playing.
            listener.onCuesStarted();
        }

        @Override
        public void onFinished() {
            listener.onCueCompleted();
        }

        @Override
        public void onReset() {
            listener.onAllCuesCompleted();
        }
    }

    /** Sends the choice of a poll the user has not answered. */
    public void submitAnswer(PollAnswer answer) {
        send(answer, false);
    }

    /** Sends the new choice of a poll the user answered before: the server moves the vote. */
    public void updateAnswer(PollAnswer answer) {
        send(answer, true);
    }

    /** The server has answered: the answer waiting in line goes. */
    public void unlock() {
        // Frees the line and sends the one waiting answer, as an update if the tracker already
        // holds an answer for its poll.
        locked = false;
        PollAnswer next = pending;
        pending = null;
        if (next != null) {
            // Example: A is sent, then B and C arrive while locked; pending holds only C, so B is
            // never sent.
            send(next, App.instance.appComponent.pollTracker().hasAnswered(next.poll));
        }
    }

    /** Drops the answer waiting in line. */
    public void flush() {
        pending = null;
    }

    private void send(PollAnswer answer, boolean update) {
        // While a request runs, a newer answer replaces any waiting one, so only the latest waits.
        if (locked) {
            pending = answer;
            return;
        }
        locked = true;
        PollTracker tracker = App.instance.appComponent.pollTracker();
        ContentApiImpl api = (ContentApiImpl) App.instance.appComponent.api;
        ApiRequest request = api.client.createRequest(api.endpoints.getApiCall("vote_poll"));
        request.addParam("id", answer.poll.getId());
        request.addParam("choice", answer.choice.getId());
        if (update) {
            // The previous choice is read here, before setAnswer below overwrites it.
            request.addParam("previous", tracker.getAnswer(answer.poll));
        }
        // The tracker takes the new choice before the server has answered.
        tracker.setAnswer(answer.poll, answer.choice.getId());
        api.prepareRequest("vote_poll", request);
        VotePollCallback callback = new VotePollCallback(this);
        // The answer is posted to the main thread, where VotePollCallback gets it first and the
        // points are shown after.
        api.client.enqueue(request, new ResponseHandler<AnswerResponse>(AnswerResponse.class, result -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onResult(result);
                showPoints(result);
            });
        }));
    }

    /** The points the answer earned, shown as the options allow. */
    private static void showPoints(DataResult<AnswerResponse> result) {
        if (result.data != null) {
            // The points value is a string; without a gamification block it is null, and parseInt
            // gets it with 0 as its second argument.
            String value = (String) result.data.getGamification().map(PointsBalance::getValue).orElse(null);
            PointsNotifier notifier = new PointsNotifier(AgeCalculator.parseInt(value, 0), App.instance);
            Object options = ConfigLoader.getOptions().orElse(null);
            // Without options from ConfigLoader no points are shown.
            if (options != null) {
                notifier.accept(options);
            }
        }
    }
}
