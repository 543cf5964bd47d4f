/*
 * Feeds gyroscope readings to a PlayerView's rotateView while enabled; start records the view and
 * registers the sensor listener once.
 */
package app.media;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.prinorix.video.PlayerView;

/**
 * Turns the view of a 360 video with the device's rotation, while enabled for the video.
 */
public class MotionSensorHelper implements SensorEventListener {
    public boolean enabled;
    public PlayerView target;
    public SensorManager sensorManager;

    /** Starts following the gyroscope for the view when the video is a motion (360) video. */
    public void start(Context context, PlayerView view) {
        if (!enabled || view == null) {
            return;
        }
        target = view;
        // Registration happens only on the first start, and later calls just change the target. If
        // no gyroscope exists the manager is still kept, so registration is not retried.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor gyroscope = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (gyroscope != null) {
                sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        PlayerView view = target;
        // Readings with fewer than three axes are ignored.
        if (view != null && event.values.length >= 3) {
            // rad/s over about 20 ms per event, in degrees
            float scale = (float) Math.toDegrees(0.02);
            // The gyroscope axes are passed in the order y, z, x.
            view.rotateView(event.values[1] * scale, event.values[2] * scale, event.values[0] * scale);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
