/*
 * Switches the playback service to its VIDEO item and then refreshes the service's notification,
 * as a Runnable that can be posted or scheduled.
 */
package app.core.playback.service;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * Shows the video, which starts it: the video screen binds and opens the current video.
 */
public final class PlaybackStartTask implements Runnable {
    public final PlaybackServiceImpl service;

    public PlaybackStartTask(PlaybackServiceImpl service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.updatePlaybackItem(PlaybackServiceImpl.PlaybackItem.VIDEO);
        service.updateNotification();
    }
}
