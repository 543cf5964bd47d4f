/*
 * The playback service as the ad screens use it: the loading screen and size text, timers, pause
 * and resume, click url and event reporting, and the current playback item. An ad screen
 * implements the nested Callback so the service can show the loading ring and counter on it.
 */
package app.core.playback.listeners;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * The service as the ad screens drive it: the ad timers, the ad's click and its reports.
 */
public interface AdsUiListener {
    void onUpdateLoadingScreen(boolean show);

    void updateSizeText(int text);

    void onOpenChoiceAd(int id);

    String getAdsClickUrl();

    void pauseAds();

    void resumeAds();

    void startTimer();

    void stopTimer();

    /** Reports an ad event (impression, click) to the server. */
    void sendEvent(String event);

    /** Fires the ad's own tracking URLs for the last reported event. */
    void postByPlayerUrl();

    /**
     * Unlike isPlaying, asks whether playback is running at this moment.
     */
    boolean isPlayingNow();

    void onCompleteCue();

    boolean isPlaying();

    void pause();

    void resume();

    PlaybackServiceImpl.PlaybackItem getCurrentPlaybackItem();

    /** Listens for audio becoming noisy (headphones unplugged) while an ad shows. */
    void registerReceiver();

    void unregisterReceiver();

    /** The ad screen showing now: the service shows its loading ring and counter there. */
    interface Callback {
        /**
         * Both methods are no-ops by default, so a screen overrides only the views it actually
         * has.
         */
        default void showLoading(boolean show) {
        }

        default void showCounter(int seconds) {
        }
    }
}
