/*
 * Plays an audio URL on a cast device through the library's media player and keeps an integer
 * playState. play launches the media, stores the session and media control, subscribes to play
 * state and starts a main-looper handler that polls position every 100 ms. pause, resume and stop
 * send remote commands only from allowed states and report success to the RadioServiceCallback.
 * dispose stops polling and the subscription, closes the session and then calls
 * CloseAction.onDisposed. When the play-state subscription fails, polling detects the end of the
 * stream instead.
 */
package app.cast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;

import app.player.CloseAction;
import app.main.playback.PlaybackController.RadioServiceCallback;
import app.player.StreamPlayer;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class RadioCastPlayer implements StreamPlayer {
	public MediaPlayer mediaPlayer;
	public RadioServiceCallback listener;
	public MediaControl mediaControl;
	public LaunchSession launchSession;
	public ServiceSubscription<MediaControl.PlayStateListener> playStateSubscription;
	/**
	 * Position in milliseconds as last reported by polling; getCurrentPosition narrows it to int.
	 */
	public long currentPosition;
	/**
	 * Stays 0 until the first duration reply, which keeps the forced-finish check off.
	 */
	public long duration = 0;
	/**
	 * Starts at 0, so stop before any play simply sets 201 without a remote call.
	 */
	public int playState;
	/**
	 * Set when the play-state subscription errors; polling then finishes the stream itself near
	 * its end.
	 */
	public boolean finishPending = false;

	public RadioCastPlayer(RadioServiceCallback listener, CastSessionManager manager) {
		this.mediaPlayer = manager.device.getMediaPlayer();
		this.listener = listener;
	}

	@Override
	public void stop() {
		// At 201 nothing is sent. At 200, 205 or 206 a remote stop is sent. Any other state just
		// becomes 201.
		switch (playState) {
			case 201:
				return;
			case 200:
			case 205:
			case 206:
				mediaControl.stop(new ResponseListener<Object>() {
					@Override
					public void onSuccess(Object o) {
						if (listener != null) {
							listener.onStreamStopped();
						}
					}

					@Override
					public void onError(ServiceCommandError serviceCommandError) {
						Timber.e("stopStream onError: " + serviceCommandError);
					}
				});
				break;
		}

		playState = 201;
	}

	@Override
	public void resume() {
		// The state changes before the reply arrives, so a second call does not send another play,
		// and isPlaying is true at once.
		if (playState == 205) {
			playState = 206;

			mediaControl.play(new ResponseListener<Object>() {
				@Override
				public void onSuccess(Object o) {
					if (listener != null) { listener.onStreamResumed(); }
				}

				@Override
				public void onError(ServiceCommandError serviceCommandError) {
					Timber.e("resumeStream error: " + serviceCommandError);
				}
			});
		}
	}

	@Override
	public void pause() {
		// Like resume, the state moves to 205 right away rather than waiting for the reply.
		if (playState == 200 || playState == 206) {
			playState = 205;

			mediaControl.pause(new ResponseListener<Object>() {
				@Override
				public void onSuccess(Object o) {
					if (listener != null) { listener.onStreamPaused(); }
				}

				@Override
				public void onError(ServiceCommandError serviceCommandError) {
					Timber.e("pauseStream error");
				}
			});
		}
	}

	@Override
	public void play(final String url, String title, String description, String icon) {
		// When paused at 205, this first sends play on the existing media control, then launches
		// the new media.
		resume();

		if (mediaPlayer != null) {
			mediaPlayer.playMedia(url, "audio/mp3", title, description, icon, false, new MediaPlayer.LaunchListener() {
				@Override
				public void onSuccess(MediaPlayer.MediaLaunchObject mediaLaunchObject) {
					launchSession = mediaLaunchObject.launchSession;
					mediaControl = mediaLaunchObject.mediaControl;
					// Play is sent without a response listener; only the launch itself reports
					// errors.
					mediaControl.play(null);
					playStateSubscription = mediaControl.subscribePlayState(playStateListener);

					// Starts polling; handleMessage reschedules itself every 100 ms from here on.
					positionHandler.sendEmptyMessageDelayed(1, 100);
					if (listener != null) { listener.onStreamStarted(); }
					// 200 is set only when the launch succeeds; a failed launch leaves playState
					// unchanged.
					playState = 200;
				}

				@Override
				public void onError(ServiceCommandError serviceCommandError) {
					Timber.e("playStream error " + serviceCommandError);
				}
			});
		} else { Timber.e("mediaPlayer == null"); }
	}


	public MediaControl.PlayStateListener playStateListener = new MediaControl.PlayStateListener() {
		@Override
		public void onError(ServiceCommandError error) {
			Timber.d("PlayState Listener error = " + error);
			finishPending = true;
		}

		@Override
		public void onSuccess(Object object) {
			// This local shadows the field, so the field is written through RadioCastPlayer.this.
			MediaControl.PlayStateStatus playState = (MediaControl.PlayStateStatus) object;
			Timber.d("PlayState changed | playState = " + playState);

			// Only Finished is acted on; other statuses are just logged.
			switch (playState) {
				case Finished:
					RadioCastPlayer.this.playState = 204;

					if (listener != null) { listener.onStreamFinished(); }
					break;
			}
		}
	};

	@Override
	public void dispose(final StreamCloseCallback callback) {

		if (launchSession != null) {
			if (playStateSubscription != null) { playStateSubscription.removeListener(playStateListener); }
			// Polling and the subscription stop first. A failed close is logged and then handled as
			// a closed one, so the callback still runs.
			positionHandler.removeMessages(1);

			launchSession.close(new ResponseListener<Object>() {
				@Override
				public void onSuccess(Object o) {
					RadioCastPlayer.this.launchSession = null;
					RadioCastPlayer.this.listener = null;

					// The callback must be a CloseAction, or this cast throws ClassCastException.
					if (callback != null) { ((CloseAction) callback).onDisposed(); }
				}

				@Override
				public void onError(ServiceCommandError serviceCommandError) {
					Timber.e("dispose error: " + serviceCommandError);
					onSuccess(null);
				}
			});

			// Set at once, without waiting for the close reply.
			playState = 201;
		} else {
			playState = 201;
			if (callback != null) { ((CloseAction) callback).onDisposed(); }
		}
	}

	@Override
	public boolean isPlaying() {
		return (playState == 200 || playState == 206);
	}

	@Override
	public int getCurrentPosition() {
		return (int) currentPosition;
	}

	// Polls the playback position while a session is active
	public Handler positionHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stops the polling loop once dispose has cleared the session, because the message is
			// then not posted again.
			if (msg.what != 1 || launchSession == null || mediaControl == null) { return; }

			mediaControl.getPosition(new MediaControl.PositionListener() {
				@Override
				public void onSuccess(Object object) {
					currentPosition = (Long) object;

					// The duration reply arrives later, so the check below uses the duration from
					// an earlier poll.
					mediaControl.getDuration(new DurationUpdateListener(RadioCastPlayer.this));

					if (duration > 0 && finishPending) {

						// toSeconds truncates: with duration 180000 and position 179500 this gives
						// 180 - 179 = 1.0, which is not below 1; at position 180000 it is 0, so
						// the stream finishes.
						float left = ((float) TimeUnit.MILLISECONDS.toSeconds(duration)) - ((float) TimeUnit.MILLISECONDS.toSeconds(currentPosition));
						if (left < 1.0) {
							Timber.d("Force Finish due to lack of State Support");
							finishPending = false;
							playState = 204;

							if (listener != null) { listener.onStreamFinished(); }
						}
					}
				}

				@Override
				public void onError(ServiceCommandError serviceCommandError) { }
			});

			// Rescheduled whether or not the position reply succeeds, so polling keeps running
			// until the session or control is gone.
			positionHandler.sendEmptyMessageDelayed(1, 100);
		}
	};

}
