/*
 * Shows the approval-email-sent alert on a VideoPreviewActivity once a request's DataResult
 * succeeds; a failed result is only logged. Results that arrive after the activity is finishing or
 * destroyed are dropped, since a dialog cannot be shown on such an activity.
 */
package app.video.rendition;

import com.prinorix.network.exception.DataRequestException;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.tricoast.darkmatter.R;

import app.config.model.AdDialogs;
import app.download.DataResult;
import app.download.ResultListener;

import timber.log.Timber;

public final class PreviewApprovalListener implements ResultListener {
    public final VideoPreviewActivity activity;

    public PreviewApprovalListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DataResult result) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                result.getOrThrow();
                AdDialogs.showAlert(activity, R.string.hey, R.string.approval_email_sent);
            } catch (DataRequestException err) {
                Timber.e(err);
            }
        }
    }
}
