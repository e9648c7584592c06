package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.screens.PlaceholderFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Strict privacy: on a service whose configuration asks for it, the member who hasn't accepted the privacy policy
 * gets the consent popup over the main screen; the terms ticked and confirmed are stored on the server and the
 * main screen goes on to its feed.
 */
@RunWith(RobolectricTestRunner::class)
class StrictPrivacyConsentTest {
    @Test
    fun acceptedTermsAreStoredOnTheServer() = StartHarness().use { start ->
        start.server.setConfigSetting("use_strict_privacy", true)
        seedSpace(start)
        start.signInThroughApp("mia")
        start.settle { start.shows(start.string("tos_agree_to_continue")) }
        start.capture(File("target/strict-privacy.png"))
        assertTrue(start.shownFragment(), start.shows(start.string("tos_agree_to_continue")))
        start.clickIcon(R.drawable.square_rectangle) // the terms, then the two email consents, last first
        start.settle(timeoutMs = 0)
        start.clickIcon(R.drawable.square_rectangle)
        start.settle(timeoutMs = 0)
        start.clickIcon(R.drawable.square_rectangle)
        start.settle(timeoutMs = 0)
        start.click(start.string("confirm"))
        start.settle(stableMs = 1_000) { !start.shows(start.string("tos_agree_to_continue")) }
        start.settle(stableMs = 1_000) { start.shownFragments().none { it is PlaceholderFragment } }

        assertTrue(userOnServer(start).privacyMemberAccepted)
        assertTrue(start.shownFragment(), !start.shows(start.string("tos_agree_to_continue")))
        assertTrue(start.shownFragment(), start.shownFragments().any { it is MainContainerFragment })
        assertTrue(start.shownFragment(), start.shownFragments().none { it is PlaceholderFragment })
    }
}
