/*
 * Holds the plist's app options as Gson fills them: a key and a refresh interval, which
 * applyDefaults fills in, and many boxed switches. applyDefaults must run after the object is
 * read, since reading leaves every missing value null, and it touches only the key and the
 * interval. The switch getters return the boxed value, so a caller that unboxes an unset one gets
 * a NullPointerException; isEnabled alone folds null into false.
 */
package app.config.model;

/**
 * The app's options: the "options" block of the bundled plist. A switch left unset gives null, so
 * callers' defaults apply.
 */
public class CastSettings {

    private String flurryApiKey;
    /** Seconds after which the configuration is stale. */
    private Integer refreshInterval;

    /**
     * Boxed, so an absent key stays apart from an explicit false.
     */
    private Boolean enabled, hidePrimaryRow, hideSecondaryRow, offlinePlaybackAllowed, levelBadge;
    private Boolean headerHidden, recentsRow, playlistEnabled, favoritesEnabled, downloadEnabled;
    private Boolean adsEnabled, adsClickable, adTrackingEnabled, castEnabled, trackingDisabled;
    private Boolean showRewardPrompt, premiumAllowed, backgroundPlaybackEnabled;

    /** An unset key is empty, so Flurry stays off; an unset interval is 15 minutes. */
    public void applyDefaults() {
        // After this line the key getter never returns null.
        if (flurryApiKey == null) flurryApiKey = "";
        // Only a missing interval is replaced; an explicit 0 or negative value stays as set.
        if (refreshInterval == null) refreshInterval = 900;
    }

    public String getFlurryApiKey() { return flurryApiKey; }
    public Integer getRefreshInterval() { return refreshInterval; }

    /** Whether points are on. */
    public boolean isEnabled() { return Boolean.TRUE.equals(enabled); }
    public Boolean hidesPrimaryRow() { return hidePrimaryRow; }
    public Boolean hidesSecondaryRow() { return hideSecondaryRow; }
    public Boolean isOfflinePlaybackAllowed() { return offlinePlaybackAllowed; }
    public Boolean hasLevelBadge() { return levelBadge; }
    public Boolean isHeaderHidden() { return headerHidden; }
    public Boolean isRecentsRow() { return recentsRow; }
    public Boolean isPlaylistEnabled() { return playlistEnabled; }
    public Boolean isFavoritesEnabled() { return favoritesEnabled; }
    public Boolean isDownloadEnabled() { return downloadEnabled; }
    public Boolean isAdsEnabled() { return adsEnabled; }
    public Boolean isAdsClickable() { return adsClickable; }
    public Boolean isAdTrackingEnabled() { return adTrackingEnabled; }
    public Boolean isCastEnabled() { return castEnabled; }
    public Boolean isTrackingDisabled() { return trackingDisabled; }
    public Boolean isShowRewardPrompt() { return showRewardPrompt; }
    public Boolean isPremiumAllowed() { return premiumAllowed; }
    public Boolean isBackgroundPlaybackEnabled() { return backgroundPlaybackEnabled; }
}
