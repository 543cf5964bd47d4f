/*
 * Stores each duration reply from the remote media control into the player's duration field;
 * errors are ignored and the previous value stays.
 */
package app.cast;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;

public class DurationUpdateListener implements MediaControl.DurationListener {
	public final RadioCastPlayer player;
	public DurationUpdateListener(RadioCastPlayer player) { this.player = player; }

	@Override
	public void onSuccess(Object object) {
		player.duration = (Long) object;
	}

	@Override
	public void onError(ServiceCommandError error) {
	}
}
