package com.syrino.android.presenters.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener
{
	public OnShakeListener shakeListener;
	private static final float GRAVITATIONAL_ACCELERATION = SensorManager.GRAVITY_EARTH; // value is about 9.8
	public long lastShakeTime;
	public int shakeCount;

	public interface OnShakeListener {
		void onShake(int count);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Nothing, but the listener interface requires it
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (shakeListener != null) {
            float xForce = event.values[0];
            float yForce = event.values[1];
            float zForce = event.values[2];

			float gX = xForce / GRAVITATIONAL_ACCELERATION;
			float gY = yForce / GRAVITATIONAL_ACCELERATION;
			float gZ = zForce / GRAVITATIONAL_ACCELERATION;

            // Get the three-space sum of acceleration vectors from the three axis
            float gForce = gX * gX + gY * gY + gZ * gZ;
            gForce = (float) Math.sqrt(gForce);

            // 1.7 is the shake threshold in units of gravity; a device at rest reads about 1.0.
            if (gForce > 1.7f) {
                long now = System.currentTimeMillis();

                // Readings within 100 ms of the last counted shake are dropped and do not update
                // lastShakeTime.
                if (lastShakeTime + (long) 100 > now) // limits shake rate to one every 100 milliseconds
                {
                    return;
                }

                // A gap of more than 3000 ms starts a new series, so this shake is reported as
                // count 1.
                if (lastShakeTime + (long) 3000 < now) // resets counter if over 3 seconds since last shake
                {
                    shakeCount = 0;
                }

                lastShakeTime = now;
                shakeCount++;

                // shakeCount is how many shakes this is since the last counter reset
                shakeListener.onShake(shakeCount);
            }
        }
	}

	public void setOnShakeListener(OnShakeListener listener) {
        this.shakeListener = listener;
    }
}
