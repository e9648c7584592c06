package com.syrino.android.features.settings.fragments

import android.content.Intent
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Help: Personal settings > Feedback and info > "Help center" signs the member in to Intercom, whose stand-in
 * answers that it is unavailable, so the app opens the report-a-problem link in the browser and records no use.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsInfoFragmentTest {
    @Test
    fun helpCenterFallsBackToTheReportLink() = StartHarness().use { start ->
        start.server.setNetworkSetting(start.server.networkId(), "support_enabled", true)
        seedSpace(start)
        start.signInThroughApp("ava")
        openPersonalSettings(start)
        start.click(start.string("settings_feedback_and_info"))
        start.settle { start.shownFragments().any { it is SettingsInfoFragment } }
        laidOut(start, start.string("info_terms_of_use"))
        laidOut(start, start.string("info_privacy_policy"))
        tapRow(start, start.string("info_help_center"))
        start.settle(stableMs = 500)

        val opened = generateSequence { shadowOf(start.activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals(start.server.url + "web/report_problem", opened?.dataString)
        assertFalse(userOnServer(start).onboardingData.usedIntercom)
    }
}
