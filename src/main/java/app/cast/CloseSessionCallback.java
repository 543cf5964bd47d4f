/*
 * Closes a launch session on the given player: on success it clears the player's session and
 * listener, then runs the optional callback. An error is only logged, so the callback does not
 * run.
 */
package app.cast;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import timber.log.Timber;

public class CloseSessionCallback implements ResponseListener<Object> {

	public final RadioCastPlayer player;
	public final Runnable callback;

	public CloseSessionCallback(RadioCastPlayer player, Runnable callback) {
		this.player = player;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object o) {
		this.player.launchSession = null;
		this.player.listener = null;
		if (this.callback != null) { callback.run(); }
	}

	@Override
	public void onError(ServiceCommandError serviceCommandError) {
		Timber.e("Close session error: " + serviceCommandError);
	}
}
