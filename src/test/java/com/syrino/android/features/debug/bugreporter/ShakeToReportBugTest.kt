package com.syrino.android.features.debug.bugreporter

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.debug.bugreporter.screens.BugReportDialog
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * bug report form over the main screen, which offers Jira's users and projects (stubs/server's Jira stand-in) to
 * pick; REPORT files the report in Jira with the screen's screenshot attached and closes the form. A summary longer
 * than Jira takes is refused, and the form shows Jira's error.
 */
@RunWith(RobolectricTestRunner::class)
class ShakeToReportBugTest {
    @Test
    fun shakeFilesABugReportInJira() = StartHarness().use { start ->
        start.server.setConfigSetting("enable_bug_reporter", true)
        start.server.jira.addUser("Ada Reporter", "ada@example.com")
        start.server.jira.addProject("MOB", "Mobile")
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        start.signInThroughApp("zoe")
        val shake = {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(floatArrayOf(20f, 0f, 9.8f)).setTimestamp(0).build())
            start.settle(stableMs = 500) { start.activity.supportFragmentManager.fragments.any { it is BugReportDialog } }
        }

        shake()
        assertFalse(start.dialogTexts().toString(), start.shows(start.string("something_went_wrong")))
        start.click(start.string("bug_report_user_prompt"))
        pick(start, "Ada Reporter")
        start.click(start.string("bug_report_squad_prompt"))
        pick(start, "Mobile")
        typeSummary(start, "The feed stops scrolling")
        start.click(start.string("report"))
        start.settle(stableMs = 500) { start.activity.supportFragmentManager.fragments.none { it is BugReportDialog } }

        assertFalse(start.shownFragment(), start.activity.supportFragmentManager.fragments.any { it is BugReportDialog })
        assertFalse(start.shows(start.string("something_went_wrong")))
        val issue = start.server.jira.issues().single()
        assertEquals("MOB-1", issue["key"])
        assertEquals("The feed stops scrolling", (issue["fields"] as Map<*, *>)["summary"])
        val screenshot = start.server.jira.attachment("MOB-1", "Screenshot.jpg")!!
        assertTrue(screenshot.size > 2 && screenshot[0] == 0xFF.toByte() && screenshot[1] == 0xD8.toByte())

        // Jira refuses a summary of 255 characters or more: the form stays, with Jira's error over it
        shake()
        typeSummary(start, "x".repeat(300))
        start.click(start.string("report"))
        start.settle(stableMs = 500) { start.shows("Summary must be less than 255 characters") }
        assertTrue(start.dialogTexts().toString(), start.shows(start.string("something_went_wrong")))
        assertTrue(start.shows("Summary must be less than 255 characters"))
        assertEquals(1, start.server.jira.issues().size)
    }

    /** Touches the row showing [text] in the list that the top window shows (the form's pick of a user or project). */
    private fun pick(start: StartHarness, text: String) {
        start.settle(stableMs = 300) { start.shows(text) }
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        start.touch(all(start.windows().last()).first { it is TextView && it.isShown && it.text.toString() == text })
        start.settle(stableMs = 300)
    }

    private fun typeSummary(start: StartHarness, summary: String) {
        start.view<EditText>(R.id.title_edit_text)!!.apply { requestFocus(); setText(summary) }
        start.settle(stableMs = 300)
    }
}
