/*
 * Enables the checkbox only for a ContentMetadata2 that DeviceUtils allows offline. Otherwise it
 * disables and unchecks the box, so no check stays on a blocked video. An allowed box keeps its
 * current checked state.
 */
package app.playback.ui;

import android.content.Context;
import android.widget.CheckBox;

import app.model.ContentMetadata;
import app.model.ContentMetadata2;
import app.startup.DeviceUtils;

/**
 * Sets up the player screen's download box: it can be checked only for a video that may be
 * played offline.
 */
public class DownloadButtonHelper {
    public void setupDownloadButton(Context context, ContentMetadata video, CheckBox box) {
        boolean allowed = video instanceof ContentMetadata2 && DeviceUtils.canPlayOffline((ContentMetadata2) video);
        box.setEnabled(allowed);
        if (!allowed) {
            box.setChecked(false);
        }
    }
}
