/*
 * Function that turns each AdSettingsEntry into whatever entry.build returns for the held
 * RenditionActivity; any other input type throws ClassCastException.
 */
package app.video.rendition;

import com.prinorix.videorecording.ui.RenditionActivity;

import app.config.ui.AdSettingsEntry;

import java.util.function.Function;

public final class RenditionMapper implements Function {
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
