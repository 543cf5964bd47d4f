package app.video.rendition;

import com.prinorix.videorecording.ui.RenditionActivity;

import app.config.ui.AdSettingsEntry;

/**
 * Builds each incoming AdSettingsEntry against the held activity; any other input type throws
 * ClassCastException.
 */
public final class RenditionMapper implements h.a.j0.g_2 {
    public final RenditionActivity activity;

    public RenditionMapper(RenditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        AdSettingsEntry entry = (AdSettingsEntry) o;
        return entry.build(activity);
    }
}
