/*
 * Holds the configuration the app runs with, filled in by code of its own package. The fields are
 * package-private, so only classes in app.config.model assign them, and the getters only read
 * them. Settings starts as an empty AppSettings, so it is never null. Every other field stays null
 * until something assigns it.
 */
package app.config.model;

/**
 * Holds the configuration the app runs with: the settings, the options, the theme and where the
 * API server is. PlistHelper fills it from the bundled plist and its overrides.
 */
public class ServiceLocator {

    /**
     * Created at once, so getSettings returns an object even before any configuration has been
     * read.
     */
    AppSettings settings = new AppSettings();
    CastSettings options;
    AdSettingsEntry theme;
    MediaItem mediaItem;
    String primaryUrl;
    String secondaryUrl;
    PageResult deviceConfig;

    public AppSettings getSettings() {
        return settings;
    }

    public CastSettings getOptions() {
        return options;
    }

    public AdSettingsEntry getTheme() {
        return theme;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }

    /** What the server allows this device. */
    public void setDeviceConfig(PageResult deviceConfig) {
        this.deviceConfig = deviceConfig;
    }
}
