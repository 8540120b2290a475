/*
 * Registers itself as the accelerometer listener on start and unregisters on stop, turning samples
 * into shake events for the public listener field. Callers must pair start with stop, because
 * samples keep arriving until the listener is unregistered.
 */
package com.pp.assistant.config;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer between start and stop and tells its listener each time the phone is
 * shaken (an acceleration beyond 1.8 g, at most once a second).
 */
public final class PollingTask implements SensorEventListener {

    /**
     * Told of each shake.
     */
    public interface Listener {
        void onShake();
    }

    /**
     * The measured magnitude includes gravity, so a phone at rest reads about 1 g (9.81). Passing
     * 1.8 g (about 17.65 m/s²) needs about 0.8 g more from movement.
     */
    static final float SHAKE_THRESHOLD = 1.8f * SensorManager.GRAVITY_EARTH;
    static final long MIN_INTERVAL = 1000L;

    public Listener listener;

    private final SensorManager sensorManager;
    private long lastShakeTime;

    public PollingTask(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // This is the length of the acceleration vector. For example, (12, 10, 9.8) gives about
        // 18.44, which is above the threshold of about 17.65.
        double force = Math.sqrt(x * x + y * y + z * z);
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first strong sample always counts. Later ones within
        // 1000 ms of the last counted shake are dropped.
        if (force > SHAKE_THRESHOLD && now - lastShakeTime > MIN_INTERVAL) {
            lastShakeTime = now;
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
