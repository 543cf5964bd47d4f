// Stand-in for the cast SDK's device: a media renderer on this machine, reached over loopback. It
// keeps what it plays, its play state, position and volume, and answers on the main thread.
package com.connectsdk.device;

import android.os.SystemClock;
import android.util.Log;

import com.connectsdk.core.Util;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice implements MediaPlayer, MediaControl, VolumeControl {
    private static final String TAG = "ConnectableDevice";
    private static final Set<String> CAPABILITIES = new HashSet<>(Arrays.asList(
            "MediaPlayer.Play.Audio", "MediaControl.Play", "MediaControl.Pause", "MediaControl.Stop",
            "MediaControl.Seek", "MediaControl.Position", "MediaControl.Duration",
            "MediaControl.PlayState.Subscribe", "VolumeControl.Get", "VolumeControl.Set"));

    public final String ipAddress;
    public final String friendlyName;
    public final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    public final List<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    public boolean connected;
    /** What the device asks for before it connects (NONE: nothing). */
    public DeviceService.PairingType pairingType = DeviceService.PairingType.NONE;
    /** The key the device shows while it waits for a PIN, else null. */
    public String pairingKey;
    /** Messages the receiver app on the device got, in order. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    /** What the device plays: its launch session (null when nothing), URL, type and title. */
    public LaunchSession launchSession;
    public String mediaUrl;
    public String mimeType;
    public String title;
    public PlayStateStatus playState = PlayStateStatus.Idle;
    /** Position in milliseconds at positionTime (elapsed realtime); it runs on while playing. */
    public long position;
    public long positionTime;
    public float volume = 1f;

    public ConnectableDevice(String ipAddress, String friendlyName) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
    }

    public String getIpAddress() { return ipAddress; }

    public String getFriendlyName() { return friendlyName; }

    public boolean isConnected() { return connected; }

    /**
     * Always answers from the fixed set above, whether connected or not; the Connect SDK's device
     * answers from the services it has found.
     */
    public boolean hasCapability(String capability) {
        return CAPABILITIES.contains(capability);
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    /** Connects; the listeners are told the device is ready, or that it asks for pairing first. */
    public void connect() {
        if (pairingType != DeviceService.PairingType.NONE) {
            if (pairingType == DeviceService.PairingType.PIN_CODE) {
                pairingKey = String.format("%04d", new Random().nextInt(10000));
            }
            Log.i(TAG, "Pairing " + pairingType + " with " + friendlyName);
            final DeviceService.PairingType type = pairingType;
            Util.runOnUI(new Runnable() {
                @Override
                public void run() {
                    for (ConnectableDeviceListener listener : listeners) {
                        listener.onPairingRequired(ConnectableDevice.this, type);
                    }
                }
            });
            return;
        }
        ready();
    }

    /** The device's user accepts the pairing on the device (FIRST_SCREEN). */
    public void acceptPairing() {
        if (pairingType == DeviceService.PairingType.FIRST_SCREEN && !connected) {
            ready();
        }
    }

    /** Sends the key the device shows (PIN_CODE); a wrong key fails the connection. */
    public void sendPairingKey(String key) {
        if (pairingKey != null && pairingKey.equals(key)) {
            pairingKey = null;
            ready();
            return;
        }
        pairingKey = null;
        Log.w(TAG, "Wrong pairing key for " + friendlyName);
        final ServiceCommandError error = new ServiceCommandError(401, "Pairing failed");
        Util.runOnUI(new Runnable() {
            @Override
            public void run() {
                for (ConnectableDeviceListener listener : listeners) {
                    listener.onConnectionFailed(ConnectableDevice.this, error);
                }
            }
        });
    }

    /** Gives up a pairing under way. */
    public void cancelPairing() {
        pairingKey = null;
        Log.i(TAG, "Pairing cancelled with " + friendlyName);
    }

    private void ready() {
        connected = true;
        Log.i(TAG, "Connected to " + friendlyName + " at " + ipAddress);
        Util.runOnUI(new Runnable() {
            @Override
            public void run() {
                for (ConnectableDeviceListener listener : listeners) {
                    listener.onDeviceReady(ConnectableDevice.this);
                }
            }
        });
    }

    /** Disconnects, stopping what plays; the listeners are told. */
    public void disconnect() {
        if (launchSession != null) {
            stop(null);
        }
        launchSession = null;
        connected = false;
        Log.i(TAG, "Disconnected from " + friendlyName);
        Util.runOnUI(new Runnable() {
            @Override
            public void run() {
                for (ConnectableDeviceListener listener : listeners) {
                    listener.onDeviceDisconnected(ConnectableDevice.this);
                }
            }
        });
    }

    /** The media player while connected, else null. */
    public MediaPlayer getMediaPlayer() {
        return connected ? this : null;
    }

    /** The volume control while connected, else null. */
    public VolumeControl getVolumeControl() {
        return connected ? this : null;
    }

    /** The position now, in milliseconds. */
    public synchronized long currentPosition() {
        if (playState == PlayStateStatus.Playing) {
            return position + SystemClock.elapsedRealtime() - positionTime;
        }
        return position;
    }

    @Override
    public void playMedia(String url, String mimeType, String title, String description, String iconSrc,
                          boolean shouldLoop, LaunchListener listener) {
        if (!connected || url == null) {
            fail(listener, connected ? "No media URL" : "Not connected");
            return;
        }
        LaunchSession session;
        synchronized (this) {
            session = new LaunchSession(this, url);
            launchSession = session;
            mediaUrl = url;
            this.mimeType = mimeType;
            this.title = title;
            position = 0;
            positionTime = SystemClock.elapsedRealtime();
        }
        Log.i(TAG, "Play " + url + " (" + mimeType + ") " + title);
        setState(PlayStateStatus.Playing);
        succeed(listener, new MediaLaunchObject(session, this));
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        if (launchSession == null) {
            fail(listener, "Nothing to play");
            return;
        }
        setState(PlayStateStatus.Playing);
        succeed(listener, null);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        if (launchSession == null) {
            fail(listener, "Nothing to pause");
            return;
        }
        setState(PlayStateStatus.Paused);
        succeed(listener, null);
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        if (launchSession == null) {
            fail(listener, "Nothing to stop");
            return;
        }
        setState(PlayStateStatus.Idle);
        synchronized (this) {
            position = 0;
        }
        succeed(listener, null);
    }

    @Override
    public void seek(long to, ResponseListener<Object> listener) {
        if (launchSession == null) {
            fail(listener, "Nothing to seek");
            return;
        }
        synchronized (this) {
            position = Math.max(0, to);
            positionTime = SystemClock.elapsedRealtime();
        }
        Log.i(TAG, "Seek to " + position);
        succeed(listener, null);
    }

    @Override
    public void getPosition(PositionListener listener) {
        if (launchSession == null) {
            fail(listener, "Nothing playing");
            return;
        }
        succeed(listener, (Object) currentPosition());
    }

    /** A stream's length is not known to the device, so it answers 0. */
    @Override
    public void getDuration(DurationListener listener) {
        if (launchSession == null) {
            fail(listener, "Nothing playing");
            return;
        }
        succeed(listener, (Object) 0L);
    }

    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
        if (listener != null) {
            playStateListeners.add(listener);
        }
        return new ServiceSubscription<PlayStateListener>() {
            @Override
            public void removeListener(PlayStateListener removed) {
                playStateListeners.remove(removed);
            }
        };
    }

    @Override
    public void setVolume(float volume, ResponseListener<Object> listener) {
        if (!connected) {
            fail(listener, "Not connected");
            return;
        }
        this.volume = Math.max(0f, Math.min(1f, volume));
        Log.i(TAG, "Volume " + this.volume);
        succeed(listener, null);
    }

    /** Hands a message to the receiver app on the device, which keeps it. */
    public void sendMessage(String message, ResponseListener<Object> listener) {
        if (!connected) {
            fail(listener, "Not connected");
            return;
        }
        messages.add(message);
        Log.i(TAG, "Message " + message);
        succeed(listener, null);
    }

    /** Closes a launch session: stops it when it is still the current one. */
    public void close(LaunchSession session, ResponseListener<Object> listener) {
        if (session == launchSession) {
            setState(PlayStateStatus.Idle);
            synchronized (this) {
                launchSession = null;
                mediaUrl = null;
                position = 0;
            }
            Log.i(TAG, "Closed " + session.url);
        }
        succeed(listener, null);
    }

    private void setState(final PlayStateStatus state) {
        synchronized (this) {
            position = currentPosition();
            positionTime = SystemClock.elapsedRealtime();
            if (playState == state) {
                return;
            }
            playState = state;
        }
        Util.runOnUI(new Runnable() {
            @Override
            public void run() {
                for (PlayStateListener listener : playStateListeners) {
                    listener.onSuccess(state);
                }
            }
        });
    }

    private static <T> void succeed(final ResponseListener<T> listener, final T value) {
        if (listener == null) {
            return;
        }
        Util.runOnUI(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(value);
            }
        });
    }

    private static void fail(final ResponseListener<?> listener, String message) {
        Log.w(TAG, message);
        if (listener == null) {
            return;
        }
        final ServiceCommandError error = new ServiceCommandError(0, message);
        Util.runOnUI(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    @Override
    public String toString() {
        return friendlyName;
    }
}
