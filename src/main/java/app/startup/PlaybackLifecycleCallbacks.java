/*
 * Watches activity starts and stops to tell the playback service when the app goes to the
 * background and when it returns. A count of started activities decides backgrounding, and the
 * stopped activity's class name is kept so only that activity's return triggers the resume call.
 * Both calls do nothing while playbackService is null and need it to be a PlaybackServiceImpl.
 */
package app.startup;

import android.app.Activity;

import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;

import app.player.video.PlaybackService;

import timber.log.Timber;

public class PlaybackLifecycleCallbacks extends BaseActivityCallbacks {

    public int startedActivityCount = 0;

    public boolean wasMainActivityStopped = false;
    public boolean pausedForBackground = false;
    public String stoppedActivityClassName = null;
    public PlaybackService playbackService = null;

    @Override
    public void onActivityStarted(Activity activity) {

        super.onActivityStarted(activity);

        String className = activity.getComponentName().getClassName();

        if (className.equals(stoppedActivityClassName) && playbackService != null) {
            pausedForBackground = false;
            presumeAfterBackgroundHappenedIfNeeded();
        }

        // A SplashActivity start keeps the stored name, so a splash shown on return does not lose
        // it.
        if (!(activity instanceof SplashActivity))
            stoppedActivityClassName = null;

        this.startedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {

        super.onActivityStopped(activity);

        // Checked before the decrement: with only the main activity started the count is 1, so its
        // stop counts as backgrounding; with a playback screen started over it the count is 2 and
        // nothing happens.
        if ((activity instanceof CODESMainActivity
                || activity instanceof FullScreenPlaybackActivity
                || activity instanceof PlaybackActivity)
                && startedActivityCount == 1) {
            wasMainActivityStopped = true;
            pausedForBackground = true;
            presumeForceBackgroundIfNeeded();
            stoppedActivityClassName = activity.getComponentName().getClassName();
        }

        startedActivityCount--;


    }

    private void presumeForceBackgroundIfNeeded() {
        if (playbackService != null) {
            PlaybackServiceImpl impl = (PlaybackServiceImpl) playbackService;
            Timber.d("The Application goes into the background");
            impl.handleBackgroundChange();
        }
    }

    private void presumeAfterBackgroundHappenedIfNeeded() {
        if (playbackService != null) {
            PlaybackServiceImpl impl = (PlaybackServiceImpl) playbackService;
            Timber.d("The Application resumes from the background");
            impl.handleBackgroundChange();
        }
    }
}
