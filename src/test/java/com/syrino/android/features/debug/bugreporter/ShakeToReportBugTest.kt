package com.syrino.android.features.debug.bugreporter

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.syrino.android.features.debug.bugreporter.screens.BugReportDialog
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * Shake to report a bug: with the bug reporter on in the server's configuration, a shake of the device opens the
 * bug report dialog over the main screen, whose Jira lists answer that Jira is unavailable.
 */
@RunWith(RobolectricTestRunner::class)
class ShakeToReportBugTest {
    @Test
    fun shakeOpensTheBugReporter() = StartHarness().use { start ->
        start.server.setConfigSetting("enable_bug_reporter", true)
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        start.signInThroughApp("zoe")

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
            .setValues(floatArrayOf(20f, 0f, 9.8f)).setTimestamp(0).build())
        start.settle(stableMs = 500)

        assertTrue(start.shownFragment(), start.activity.supportFragmentManager.fragments.any { it is BugReportDialog })
        assertTrue(start.dialogTexts().toString(), start.shows("Jira is not available"))
    }
}
