package com.syrino.android.presenters.utils

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Shaking the device files a bug: MainActivity registers a ShakeDetector on the accelerometer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShakeDetectorTest {
    private val sensorManager =
        RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val counts = mutableListOf<Int>()
    private val detector = ShakeDetector().apply { setOnShakeListener { counts += it } }

    private fun read(x: Float, z: Float) {
        val event = SensorEventBuilder.newBuilder().setSensor(accelerometer)
            .setValues(floatArrayOf(x, 0f, z)).setTimestamp(0).build()
        shadowOf(sensorManager).sendSensorEventToListeners(event)
    }

    @Test
    fun countsShakesOfOneSeries() {
        sensorManager.registerListener(detector, accelerometer, SensorManager.SENSOR_DELAY_UI)

        read(0f, SensorManager.GRAVITY_EARTH) // at rest: 1 g is no shake
        read(20f, 9.8f)                          // about 2.3 g
        assertEquals(listOf(1), counts)

        detector.lastShakeTime = System.currentTimeMillis()
        read(20f, 9.8f)                          // within 100 ms of the last: dropped
        assertEquals(listOf(1), counts)

        detector.lastShakeTime = System.currentTimeMillis() - 500
        read(20f, 9.8f)                          // same series
        assertEquals(listOf(1, 2), counts)

        detector.lastShakeTime = System.currentTimeMillis() - 3500
        read(20f, 9.8f)                          // over 3 s later: a new series
        assertEquals(listOf(1, 2, 1), counts)
    }
}
