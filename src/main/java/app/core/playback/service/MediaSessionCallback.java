/*
 * Turns media session transport commands into the same action strings the service already handles
 * for notification actions.
 */
package app.core.playback.service;

import android.support.v4.media.session.MediaSessionCompat;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * The media session's transport controls (headset buttons, the system's media controls) go the
 * same way as the notification's actions.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    /**
     * The service that carries out every command.
     */
    public final PlaybackServiceImpl service;

    public MediaSessionCallback(PlaybackServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onPlay() {
        // Each command becomes an action string, so a session command and a notification action
        // follow the same path inside the service.
        service.handleIntentAction("com.prinorix.playback.play");
    }

    @Override
    public void onPause() {
        service.handleIntentAction("com.prinorix.playback.pause");
    }

    @Override
    public void onStop() {
        service.handleIntentAction("com.prinorix.playback.stop");
    }

    @Override
    public void onFastForward() {
        service.handleIntentAction("com.prinorix.playback.fast_forward");
    }

    @Override
    public void onRewind() {
        // Rewind is sent as the fast_backward action.
        service.handleIntentAction("com.prinorix.playback.fast_backward");
    }
}
