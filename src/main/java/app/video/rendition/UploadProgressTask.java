/*
 * Carries one progress value to the preview activity and calls onUploadProgress with it when run.
 * The value is captured at construction, so a queued task reports the progress of the moment it
 * was made.
 */
package app.video.rendition;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

/**
 * Shows the upload's progress on the preview screen; run on its UI thread.
 */
public final class UploadProgressTask implements Runnable {
    public final VideoPreviewActivity activity;
    public final int progress;

    public UploadProgressTask(VideoPreviewActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.onUploadProgress(progress);
    }
}
