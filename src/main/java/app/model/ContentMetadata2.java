/*
 * Implements ContentMetadata's accessors over fields Gson fills by name from the server's JSON,
 * plus flags and numbers the player and trackers read. Only autoplay and the saved position can be
 * changed after reading, and ResumePositions writes the saved position. Lookups over the optional
 * tag, category and type lists treat an absent list as empty.
 */
package app.model;

import java.util.List;

/**
 * A playable item (video, episode, linear channel or radio stream) with what the player and the
 * trackers read of it.
 */
public class ContentMetadata2 extends ContentMetadata {
    private String key;
    private String type;
    private String name;
    private String subtitle;
    private String description;
    private String programTitle;
    private String videoUrl;
    private String streamUrl;
    private String streamExtension;
    private String miniCoverUrl;
    private String linearChannelId;
    private String drmLicenseUrl;
    private String drmScheme;
    private String adInfo;
    private List<String> tags;
    private List<String> categories;
    private List<String> types;
    private boolean live;
    private boolean streamOnly;
    private boolean audioOnly;
    private boolean hevc;
    private boolean motionEnabled;
    private boolean hasAds;
    private boolean hasAudioAds;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    private Boolean autoplay;
    private int duration;
    private int playedSeconds;
    private int savedPositionSeconds;
    private int episodeNumber;
    private int seasonNumber;
    private long liveStartTime;
    /**
     * Starts at -1, which stays when the JSON omits it, because Gson builds the object with its
     * no-argument constructor.
     */
    private long liveEndTime = -1;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public boolean hasType(String value) {
        // The main type matches ignoring case, but the list matches only exactly: type "Episode"
        // matches "episode", while a list entry "live" doesn't match "LIVE"; null never matches.
        return value != null && (value.equalsIgnoreCase(type) || (types != null && types.contains(value)));
    }

    public boolean hasTag(String tag) {
        return tags != null && tags.contains(tag);
    }

    public boolean hasCategory(String category) {
        return categories != null && categories.contains(category);
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** The stream to play: the stream URL, else the video's URL. */
    public String getStreamUrl() {
        // With no streamUrl, videoUrl is returned, and it may be null too.
        return streamUrl != null ? streamUrl : videoUrl;
    }

    public String getStreamExtension() {
        return streamExtension;
    }

    public String getMiniCoverUrl() {
        return miniCoverUrl;
    }

    public String getLinearChannelId() {
        return linearChannelId;
    }

    public String getDrmLicenseUrl() {
        return drmLicenseUrl;
    }

    public String getDrmScheme() {
        return drmScheme;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isStreamOnly() {
        return streamOnly;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public boolean isHevc() {
        return hevc;
    }

    public boolean isMotionEnabled() {
        return motionEnabled;
    }

    public boolean hasAds() {
        return hasAds;
    }

    public boolean hasAudioAds() {
        return hasAudioAds;
    }

    public void setAutoplay(Boolean autoplay) {
        this.autoplay = autoplay;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    public long getDurationSeconds() {
        // The same seconds value as getDuration, widened to long.
        return duration;
    }

    public int getPlayedSeconds() {
        return playedSeconds;
    }

    public int getSavedPositionSeconds() {
        // Zero until read from JSON or set, for example by ResumePositions, where 0 also means
        // start over.
        return savedPositionSeconds;
    }

    public void setSavedPositionSeconds(int savedPositionSeconds) {
        this.savedPositionSeconds = savedPositionSeconds;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }
}
