package com.media.music.pservices.callbacks;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake detection behind the "shake to change song" setting. A shake stronger than the threshold
 * activates the listener once; it is deactivated when the device is calm again. Activations closer
 * than MIN_INTERVAL_MS to the previous one are ignored, so one shake changes one song.
 */
public class MusicServiceCallbacks implements SensorEventListener {

    private static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;
    private static final float CALM_THRESHOLD_GRAVITY = 1.3f;
    private static final long MIN_INTERVAL_MS = 1000;

    private final Listener listener;
    private SensorManager sensorManager;
    private boolean activated;
    private long lastActivatedTime;

    public MusicServiceCallbacks(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns false when the device has no accelerometer.
     */
    public boolean start(SensorManager sensorManager) {
        if (this.sensorManager != null) {
            return true;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        this.sensorManager = sensorManager;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        return true;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        activated = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float gForce = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            long now = System.currentTimeMillis();
            if (!activated && now - lastActivatedTime > MIN_INTERVAL_MS) {
                activated = true;
                lastActivatedTime = now;
                listener.onActivated();
            }
        } else if (activated && gForce < CALM_THRESHOLD_GRAVITY) {
            activated = false;
            listener.onDeactivated();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface Listener {

        void onActivated();

        void onDeactivated();
    }
}
