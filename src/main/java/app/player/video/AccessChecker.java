/*
 * Answers false for null, for a video DeviceUtils refuses, and for a locked video while nobody is
 * signed in; otherwise true.
 */
package app.player.video;

import app.model.ContentMetadata2;
import app.session.SessionManager;
import app.startup.DeviceUtils;

/**
 * Whether a video may be played: a locked video needs a signed-in user, and the preschool lock
 * keeps locked videos closed altogether.
 */
public class AccessChecker {
    public boolean canPlay(ContentMetadata2 video) {
        return video != null && DeviceUtils.allowsAccess(video) && (!video.isLocked() || SessionManager.isLoggedIn());
    }
}
