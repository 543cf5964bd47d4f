/*
 * Feeds comScore streaming analytics from the player: setContentMetadata turns a ContentMetadata2
 * into a comScore ContentMetadata and hands it to streamingAnalytics, and the on* methods forward
 * buffer, play, pause, seek and end notices. Every public method passes two gates in order:
 * canTrack, which is false when the config disables tracking and otherwise returns started, then
 * isStarted, which needs a non-null streamingAnalytics. Nothing in this class assigns
 * streamingAnalytics or sets started to true, so a notice reaches comScore only after other code
 * has set both. sendViewEvent goes through the static Analytics class but is gated the same way.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.comscore.Analytics;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.tricoast.darkmatter.R;

import app.config.ConfigLoader;
import app.config.model.CastSettings;
import app.model.ContentMetadata2;
import app.content.CueType;

import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

/**
 * Handles interactions with comScore
 */
public class ComscoreTracker implements AnalyticsTracker {
    /**
     * Null until assigned elsewhere; isStarted treats null as not started, so every notice is
     * dropped while it is null.
     */
    public StreamingAnalytics streamingAnalytics;
    /**
     * Last metadata built by setContentMetadata, kept on the tracker after it is passed to
     * streamingAnalytics.
     */
    public ContentMetadata metadata;
    /**
     * canTrack returns this value whenever the config does not disable tracking.
     */
    public boolean started;
    public boolean enabled;
    /**
     * Used only to read R.string.app_name for the station and publisher names.
     */
    public final Context context;

    {
        started = false;
        enabled = false;

        Timber.i("initialized");
    }

    public ComscoreTracker(Context context) {
        this.context = context;
    }

    /**
     * When no options are loaded, the Optional is empty and the result is false, so tracking
     * counts as allowed.
     */
    private boolean isTrackingDisabled() {
        return (Boolean) ConfigLoader.getOptions().map(CastSettings::isTrackingDisabled).orElse(Boolean.FALSE);
    }

    private int getContentType(ContentMetadata2 metadata) {
        int type;

        // comScore media type codes
        if (!metadata.isLive() && !metadata.hasTag("linear")) {
            // Treats getDuration as seconds, as the *1000 in setContentMetadata also does: over
            // ten minutes gives 112, otherwise 111. E.g. 900 gives 15.0 > 10 so 112, while 600
            // gives exactly 10.0, not greater, so 111; dividing in double lets 601 (10.02) count
            // as long.
            type = (((double) metadata.getDuration() / 60) > 10) ? 112 : 111;
        } else {
            // Live or linear-tagged content always gets 113, whatever its duration.
            type = 113;
        }

        return type;
    }

    /**
     * The config switch wins over started: with tracking disabled this returns false even after
     * start.
     */
    public boolean canTrack() {
        if (isTrackingDisabled()) {
            return false;
        }

        return started;
    }

    /**
     * Logs a warning on every call while streamingAnalytics is null, so each dropped notice leaves
     * a log line.
     */
    public boolean isStarted() {
        if (streamingAnalytics == null) {
            Timber.w("comscore is not started");
        } else  {
            return true;
        }

        return false;
    }

    /**
     * A null metadata, disabled tracking or a null streamingAnalytics leaves this.metadata and
     * comScore untouched.
     */
    public void setContentMetadata(ContentMetadata2 metadata) {
        if (canTrack()) {
            if (metadata != null) {
                if (isStarted()) {
                    // Check if content is full episode or not
                    String type = metadata.getType();
                    boolean isCompleteEpisode = false;

                    // Episode and feature types (any letter case), live and linear content are
                    // marked complete episodes; any other type string is reported as not complete.
                    if (type.equalsIgnoreCase("episode") ||
                            type.equalsIgnoreCase("feature") ||
                            metadata.isLive() || metadata.hasTag("linear")) {
                        isCompleteEpisode = true;
                    }

                    boolean isAudio = CueType.AUDIO.matches(metadata);
                    long duration = 0;

                    // Live and linear content report length 0; other content converts seconds to
                    // milliseconds, e.g. 90 becomes 90000, and the cast to long before multiplying
                    // keeps large durations from overflowing int.
                    if (!metadata.isLive() && !metadata.hasTag("linear")) {
                        duration = (long) metadata.getDuration() * 1000;
                    }

                    // Only an exact, case-sensitive "episode" gets program, episode, number and
                    // season fields; "Episode" passes the complete-episode check above but still
                    // falls to the else branch.
                    if (type.equals("episode")) {
                        this.metadata = new ContentMetadata.Builder()
                                .mediaType(getContentType(metadata))
                                .uniqueId(metadata.getId())
                                .length(duration)
                                .dictionaryClassificationC3("*null")
                                .dictionaryClassificationC4("*null")
                                .dictionaryClassificationC6("*null")
                                .stationTitle(context.getString(R.string.app_name))
                                .publisherName(context.getString(R.string.app_name))
                                .programTitle(metadata.getProgramTitle())
                                .episodeTitle(metadata.getTitle())
                                .episodeNumber(String.valueOf(metadata.getEpisodeNumber()))
                                .episodeSeasonNumber(String.valueOf(metadata.getSeasonNumber()))
                                .genreName("Movies")
                                .classifyAsCompleteEpisode(isCompleteEpisode)
                                .classifyAsAudioStream(isAudio).build();
                    } else {
                        // Other types put the item title in programTitle and fill the episode
                        // fields with the "*null" placeholder, as both branches do for the C3, C4
                        // and C6 classifications.
                        this.metadata = new ContentMetadata.Builder().mediaType(getContentType(metadata))
                                .uniqueId(metadata.getId())
                                .length(duration)
                                .dictionaryClassificationC3("*null")
                                .dictionaryClassificationC4("*null")
                                .dictionaryClassificationC6("*null")
                                .stationTitle(context.getString(R.string.app_name))
                                .publisherName(context.getString(R.string.app_name))
                                .programTitle(metadata.getTitle())
                                .episodeTitle("*null")
                                .episodeNumber("*null")
                                .episodeSeasonNumber("*null")
                                .genreName("Movies")
                                .classifyAsCompleteEpisode(isCompleteEpisode)
                                .classifyAsAudioStream(isAudio).build();
                    }

                    streamingAnalytics.setMetadata(this.metadata);
                    Timber.i("Set Content Metadata");
                }
            }
        }
    }

    /**
     * Each player notice below uses the same two gates, canTrack before isStarted, so the config
     * switch is checked before the null check and its warning.
     */
    public void onBufferStart() {
        if (canTrack()) {
            if (isStarted()) {
                Timber.i("Start buffering");
                streamingAnalytics.notifyBufferStart();
            }
        }
    }

    public void onBufferStop() {
        if (canTrack()) {
            if (isStarted()) {
                Timber.i("Stop buffering");
                streamingAnalytics.notifyBufferStop();
            }
        }
    }

    public void onPlaybackEnd() {
        if (canTrack()) {
            if (isStarted()) {
                Timber.i("End playback");
                streamingAnalytics.notifyEnd();
            }
        }
    }

    public void onPause() {
        if (canTrack()) {
            if (isStarted()) {
                Timber.i("Pause player");
                streamingAnalytics.notifyPause();
            }
        }
    }

    public void onPlay() {
        if (canTrack()) {
            if (isStarted()) {
                Timber.i("Start Playing");
                streamingAnalytics.notifyPlay();
            }
        }
    }

    public void onSeekStart() {
        if (canTrack()) {
            if (isStarted()) {
                Timber.i("Start Seeking");
                streamingAnalytics.notifySeekStart();
            }
        }
    }

    /**
     * Notifies comScore of a view event in the given category.
     */
    public void sendViewEvent(String pointName) {
        // Unlike the player notices, this calls the static Analytics class rather than
        // streamingAnalytics, yet still needs streamingAnalytics to be non-null.
        if (canTrack()) {
            if (isStarted()) {
                Map<String, String> labels = new HashMap<>();
                Timber.i("Notify view event: : %s", pointName);

                // A null or empty pointName still sends the event, with an empty ns_category so
                // the map never holds a null value.
                if (TextUtils.isEmpty(pointName)) {
                    labels.put("ns_category", "");
                } else {
                    labels.put("ns_category", pointName);
                }

                Analytics.notifyViewEvent(labels);
            }
        }
    }
}
