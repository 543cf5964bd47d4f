// Stand-in for the cast SDK's media transport control.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

public interface MediaControl {
    /**
     * Has no Unknown or Buffering state, unlike the SDK's PlayStateStatus.
     */
    enum PlayStateStatus { Idle, Playing, Paused, Finished }

    /** Answered with a PlayStateStatus on each change. */
    interface PlayStateListener extends ResponseListener<Object> {}

    /** Answered with the position in milliseconds (Long). */
    interface PositionListener extends ResponseListener<Object> {}

    /** Answered with the duration in milliseconds (Long), 0 when unknown. */
    interface DurationListener extends ResponseListener<Object> {}

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void stop(ResponseListener<Object> listener);

    void seek(long position, ResponseListener<Object> listener);

    void getPosition(PositionListener listener);

    void getDuration(DurationListener listener);

    ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener);
}
