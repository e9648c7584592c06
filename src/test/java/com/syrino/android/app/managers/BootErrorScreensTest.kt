package com.syrino.android.app.managers

import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.data.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Boot and its error screens: launched while the server can't be reached, the app shows its connection-lost screen,
 * whose "Try again" boots again: to the maintenance screen while the server answers 503, and from there to the sign-in
 * chooser once the server is back. A server that no longer serves the app's version (426 with its message, or the
 * configuration's force_upgrade) gets the upgrade screen; one that refuses the app (403) again after a new token is
 * asked for gets the restart screen, not endless retries. Opened again, the app resumes a saved session; once the server
 * has ended it (498), the signed-out dialog leads back to the chooser.
 */
@RunWith(RobolectricTestRunner::class)
class BootErrorScreensTest {
    @Test
    fun errorScreensTryAgainBootsAgainToTheChooser() = StartHarness().use { start ->
        try {
            start.server.setOutage(-1, "") // unreachable
            start.launch()
            start.settle(60_000, 500) { errorScreen(start) != null }
            val connectionLost = errorScreen(start) ?: error("No error screen: ${start.shownFragment()}")
            assertEquals(start.string("error_connection"), connectionLost.binding.contentTextview.text.toString())
            assertEquals(start.string("try_again"), connectionLost.binding.actionButton.text.toString())

            start.server.setOutage(503, "Down for maintenance")
            start.click(start.string("try_again"))
            start.settle(60_000, 500) { errorScreen(start).let { it != null && it !== connectionLost } }
            val maintenance = errorScreen(start) ?: error("No error screen: ${start.shownFragment()}")
            assertTrue(start.shownFragment(), maintenance !== connectionLost)
            // the maintenance page's message, once a configuration has named the page (before a first boot, none)
            assertTrue(maintenance.binding.contentTextview.text.toString() in listOf("", "Down for maintenance"))

            start.server.setOutage(0, "")
            start.click(start.string("try_again"))
            start.settle(60_000, 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
            assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalChooserComposeFragment })
        } finally {
            start.server.setOutage(0, "")
        }
    }

    @Test
    fun retiredVersionGetsTheUpgradeScreenWithTheServersMessage() = StartHarness().use { start ->
        try {
            start.server.setOutage(426, "This version is no longer supported")
            start.launch()
            start.settle(60_000, 500) { errorScreen(start) != null }
            val screen = errorScreen(start) ?: error("No error screen: ${start.shownFragment()}")
            assertEquals("This version is no longer supported", screen.binding.contentTextview.text.toString())
            assertEquals(start.string("update"), screen.binding.actionButton.text.toString())
        } finally {
            start.server.setOutage(0, "")
        }
    }

    @Test
    fun forceUpgradeInTheConfigurationGetsTheUpgradeScreen() = StartHarness().use { start ->
        try {
            start.server.setForceUpgrade(true)
            start.launch()
            start.settle(60_000, 500) { errorScreen(start) != null }
            val screen = errorScreen(start) ?: error("No error screen: ${start.shownFragment()}")
            assertEquals(start.string("error_upgrade_required"), screen.binding.contentTextview.text.toString())
            assertEquals(start.string("update"), screen.binding.actionButton.text.toString())
        } finally {
            start.server.setForceUpgrade(false)
        }
    }

    @Test
    fun appRefusedTwiceGetsTheRestartScreen() = StartHarness().use { start ->
        try {
            start.server.setOutage(403, "Invalid application token")
            start.launch()
            start.settle(60_000, 500) { errorScreen(start) != null }
            val screen = errorScreen(start) ?: error("No error screen: ${start.shownFragment()}")
            assertEquals(start.string("error_restart_app"), screen.binding.contentTextview.text.toString())
        } finally {
            start.server.setOutage(0, "")
        }
    }

    @Test
    fun savedSessionResumesAndItsExpirySignsOutToTheChooser() = StartHarness().use { start ->
        start.signInThroughApp("ida")
        start.close()
        start.launch() // opened again, the app resumes the saved session on its main screen
        start.settle(60_000, 500) { start.shownFragments().any { it is MainFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is MainFragment })

        start.server.expireSessions(User.current().id)
        start.leaveAndReturn() // back in the app, its requests answer 498
        start.settle(30_000, 500) { start.dialogTexts().isNotEmpty() }
        assertTrue(start.dialogTexts().toString(), start.string("session_not_found_error") in start.dialogTexts())

        start.clickInDialog(start.string("okay"))
        start.settle(60_000, 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalChooserComposeFragment })
        assertFalse(AppSession.hasUserToken())
    }

    private fun errorScreen(start: StartHarness) = start.shownFragments().filterIsInstance<ErrorFragment>().lastOrNull()
}
