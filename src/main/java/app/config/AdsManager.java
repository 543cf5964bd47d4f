package app.config;

import android.content.Intent;
import com.prinorix.entity.VAST;
import app.config.model.AdSettingsEntry;
import app.content.cue.AdCue;
import app.model.ContentMetadata;
import java.util.ArrayList;
import java.util.List;
import android.os.Handler;
import android.os.Looper;

import com.prinorix.app.App;

import app.analytics.PointsNotifier;
import app.cues.poll.PollTracker;
import app.download.ContentApiImpl;
import app.download.DataResult;
import app.download.model.AnswerResponse;
import app.download.request.ApiRequest;
import app.download.request.ResponseHandler;
import app.model.cues.actions.PollAnswer;
import app.model.gamification.PointsBalance;
import app.ui.AgeCalculator;

/**
 * Sends the answers of poll cues to the server, one at a time: an answer sent while another is on
 * its way waits in line until the server has answered.
 */
public class AdsManager {

    private static final AdsManager instance = new AdsManager();

    /** True while an answer is on its way. */
    public boolean locked;
    /** The answer waiting for the one on its way, or null. */
    public PollAnswer pending;

    /** The item whose ads play. */
    public Object currentItem;

    public static AdsManager getInstance() {
        return instance;
    }

    public void setCurrentItem(Object item) {
        currentItem = item;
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
        locked = false;
        PollAnswer next = pending;
        pending = null;
        if (next != null) {
            send(next, App.instance.appComponent.pollTracker().hasAnswered(next.poll));
        }
    }

    /** Drops the answer waiting in line. */
    public void flush() {
        pending = null;
    }

    private void send(PollAnswer answer, boolean update) {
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
            request.addParam("previous", tracker.getAnswer(answer.poll));
        }
        tracker.setAnswer(answer.poll, answer.choice.getId());
        api.prepareRequest("vote_poll", request);
        VotePollCallback callback = new VotePollCallback(this);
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
            String value = (String) result.data.getGamification().e(PointsBalance::getValue).i(null);
            PointsNotifier notifier = new PointsNotifier(AgeCalculator.parseInt(value, 0), App.instance);
            Object options = ConfigLoader.getOptions().a;
            if (options != null) {
                notifier.accept(options);
            }
        }
    }

    public interface CueListener {
        void onCuesStarted();

        void onCuesLoaded(boolean halfWay, List<AdCue> cues);

        void onCueCompleted();

        void onCuesChanged(List<AdCue> cues);

        void onAllCuesCompleted();

        void onCuesReceived(List<AdCue> cues);

        void onCueIntent(Intent intent);

        void onCuesPaused();

        void onCuesResumed();
    }


    public boolean enabled;
    public boolean adTrackingEnabled;
    public e.k.a.a.a.d.AdSession session;
    public Object adSession;
    public e.k.a.a.a.d.AdEvents adEvents;
    public e.k.a.a.a.d.m.b mediaEvents;
    public e.k.a.a.a.d.m.b videoEvents;
    public final List<Long> cuePoints = new ArrayList<>();
    public long position;
    private VAST currentVast;


    public static boolean shouldOpenFullScreen(ContentMetadata video) {
        return false;
    }

    public static h.a.t<AdSettingsEntry> getSettings() {
        return ConfigLoader.getThemeSettings();
    }

    public static void completeAd() {
    }

    public static void clearAd() {
    }

    public void requestAds(CueListener listener, boolean preRoll) {
        listener.onCuesLoaded(preRoll, new ArrayList<>());
        listener.onCueCompleted();
    }

    public h.a.k0.c2<Long> getCuePoints() {
        return e.r.a.a.i_2.H0(cuePoints);
    }

    public boolean isCuePoint(long positionMs) {
        return cuePoints.contains(positionMs / 1000 * 1000);
    }

    public void setPosition(long positionMs) {
        position = positionMs;
    }

    public void clear() {
        cuePoints.clear();
        currentVast = null;
    }

    public VAST getVast() {
        return currentVast;
    }

    public VAST getCurrentVast() {
        return currentVast;
    }

    public void setCurrentVast(VAST vast) {
        currentVast = vast;
    }

    public void trackEvent(List<String> urls, String name) {
        o.a.a.d.a("track %s %s", name, urls);
    }

    public void trackUrls(List<String> urls, String name) {
        trackEvent(urls, name);
    }

    public void fireTrackingUrls(List<String> urls, String name) {
        trackEvent(urls, name);
    }
}
