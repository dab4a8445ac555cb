/*
 * Registers for the orientation sensor on start() and forwards the first value, the heading in
 * degrees, to a single listener when it moves by more than one degree; stop() unregisters. Until a
 * listener is set, events are still read but not passed on.
 */
package com.velvolio.szsports.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the phone's heading (degrees) from the orientation sensor, for the map's arrow.
 */
public class MyOrientationListener implements SensorEventListener {

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    private final SensorManager sensorManager;
    private OnOrientationListener listener;
    /**
     * Heading of the previous event, 0 before the first event. It is updated on every event,
     * whether or not that event was reported.
     */
    private float lastX;

    public MyOrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        // On a device without this sensor nothing registers, and no headings arrive.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        // Removes this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        // Example: lastX 90.0 and x 90.6 differ by 0.6, so nothing is reported; x 91.5 differs by
        // 1.5 and is reported. Because lastX moves with every event, a turn of under one degree
        // per event is never reported.
        if (Math.abs(x - lastX) > 1.0 && listener != null) {
            listener.onOrientationChanged(x);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
