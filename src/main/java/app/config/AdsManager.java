package app.config;

import android.content.Intent;

import com.prinorix.entity.VAST;

import app.config.model.AdSettingsEntry;
import app.content.cue.AdCue;
import app.model.ContentMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ad cues of the videos and keeps the ad being shown. (Scaffold for the ads helper's
 * class: without an ad answer it reports no cues, so the video starts.)
 */
public class AdsManager {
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

    private static final AdsManager instance = new AdsManager();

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

    public static AdsManager getInstance() {
        return instance;
    }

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

    public void submitAnswer(Object answer) {
    }

    public void updateAnswer(Object answer) {
    }
}
