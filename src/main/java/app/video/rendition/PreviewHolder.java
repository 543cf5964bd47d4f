/*
 * Keeps a reference to one VideoPreviewActivity and has no behavior of its own.
 */
package app.video.rendition;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class PreviewHolder {
    public final VideoPreviewActivity activity;

    public PreviewHolder(VideoPreviewActivity activity) {
        this.activity = activity;
    }
}
