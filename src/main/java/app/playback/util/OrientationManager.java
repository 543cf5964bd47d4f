/*
 * Keeps one app-wide orientation value, seeded from the current configuration and updated from
 * accelerometer readings by sensorListener. setOrientation ignores repeats and notifies every
 * listener still alive in a weakly held list. The sole instance is created lazily from the
 * application object.
 */
package app.playback.util;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.prinorix.app.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the device's orientation with the accelerometer and tells the listeners when it turns
 * between portrait and landscape.
 */
public final class OrientationManager {
    public interface Listener {
        void onOrientationChanged(int direction);
    }

    /**
     * Same values as Configuration's constants, so a configuration's orientation can be compared
     * directly.
     */
    public static final int PORTRAIT = Configuration.ORIENTATION_PORTRAIT;
    public static final int LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE;

    private static OrientationManager instance;

    /**
     * Weak references, so a listener no longer reachable elsewhere is not kept alive; its cleared
     * entry stays in the list and is skipped.
     */
    public final List<WeakReference<Listener>> listeners = new ArrayList<>();
    public final SensorManager sensorManager;
    public int orientation;

    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = Math.abs(event.values[0]);
            float y = Math.abs(event.values[1]);
            // Only a clear tilt turns the orientation: gravity mostly on one axis.
            int now = y > x * 1.5f ? PORTRAIT : x > y * 1.5f ? LANDSCAPE : orientation;
            setOrientation(now);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private OrientationManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Anything but landscape, including an undefined orientation, starts as portrait.
        orientation = context.getResources().getConfiguration().orientation == LANDSCAPE ? LANDSCAPE : PORTRAIT;
    }

    /**
     * Synchronized, so two threads cannot each create an instance.
     */
    public static synchronized OrientationManager getInstance() {
        if (instance == null) {
            instance = new OrientationManager(App.instance);
        }
        return instance;
    }

    public static boolean isPortrait() {
        return getInstance().orientation != LANDSCAPE;
    }

    public WeakReference<Listener> findListener(Listener listener) {
        for (WeakReference<Listener> reference : listeners) {
            // Matched by identity, not equals; null when the listener is not in the list.
            if (reference.get() == listener) {
                return reference;
            }
        }
        return null;
    }

    public void setOrientation(int now) {
        if (now == orientation) {
            return;
        }
        orientation = now;
        // Iterates a copy, so a listener may change the list during its callback without breaking
        // the loop.
        for (WeakReference<Listener> reference : new ArrayList<>(listeners)) {
            Listener listener = reference.get();
            if (listener != null) {
                listener.onOrientationChanged(now);
            }
        }
    }
}
