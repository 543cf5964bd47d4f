/*
 * One screen setting that is built into an object for a given recording screen.
 */
package app.config.ui;

import com.prinorix.videorecording.ui.RenditionActivity;

/**
 * A setting of the recording screen that is built against the screen it applies to.
 */
public interface AdSettingsEntry {
    Object build(RenditionActivity activity);
}
