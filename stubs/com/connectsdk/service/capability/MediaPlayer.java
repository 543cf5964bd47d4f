// Stand-in for the cast SDK's media launcher.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

public interface MediaPlayer {
    interface LaunchListener extends ResponseListener<MediaLaunchObject> {}

    class MediaLaunchObject {
        public final LaunchSession launchSession;
        public final MediaControl mediaControl;

        public MediaLaunchObject(LaunchSession launchSession, MediaControl mediaControl) {
            this.launchSession = launchSession;
            this.mediaControl = mediaControl;
        }
    }

    void playMedia(String url, String mimeType, String title, String description, String iconSrc,
                   boolean shouldLoop, LaunchListener listener);
}
