package app.cast;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;

/**
 * Stores the device-reported duration in milliseconds on the player. An error keeps the previous
 * value.
 */
public class DurationUpdateListener implements MediaControl.DurationListener {
	public final RadioCastPlayer positionListener;
	public DurationUpdateListener(RadioCastPlayer positionListener) { this.positionListener = positionListener; }

	@Override
	public void onSuccess(Object object) {
		Long totalTime = (Long)object;
		positionListener.duration = totalTime;
	}

	@Override
	public void onError(ServiceCommandError error) {
	}
}
