/*
 * Adds to Content the abstract accessors a player needs, plus user marks read from JSON and a
 * transient millisecond position kept only in memory.
 */
package app.model;

/**
 * A playable item as the player screen sees it: what it shows of the item and the marks the user
 * sets on it (playlist, favourite) and the position it was left at.
 */
public abstract class ContentMetadata extends Content {
    private String subtitleData;
    private boolean inPlaylist;
    private boolean favorite;
    private boolean is360;
    /**
     * Transient, so it is lost when the object is serialized.
     */
    private transient long positionMs;

    public abstract String getDescription();

    public abstract String getVideoUrl();

    public abstract String getDrmLicenseUrl();

    public abstract String getDrmScheme();

    public abstract String getType();

    public abstract boolean hasType(String value);

    /** Subtitle languages, comma separated, or null. */
    public String getSubtitleData() {
        return subtitleData;
    }

    public boolean isInPlaylist() {
        return inPlaylist;
    }

    public void setInPlaylist(boolean inPlaylist) {
        this.inPlaylist = inPlaylist;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean is360() {
        return is360;
    }

    /** Where playback was left, in ms. */
    public long getPositionMs() {
        return positionMs;
    }

    /**
     * Overloads Content.setPosition(int) but sets a different field; an int argument picks the
     * Content overload, so pass a long to set positionMs.
     */
    public void setPosition(long positionMs) {
        this.positionMs = positionMs;
    }
}
