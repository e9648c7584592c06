package com.syrino.android.features.settings.fragments

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Deactivating one's account: Personal settings > Account > "Deactivate my account", confirmed, leaves the network on the server and restarts onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp") // a screen taller than the Account rows, as a phone's is
class SettingsLeaveFragmentTest {
    @Test
    fun deactivatedAccountLeavesTheNetwork() = StartHarness().use { start ->
        seedSpace(start)
        start.signInThroughApp("liam")
        val token = AppSession.userToken
        openPersonalSettings(start)
        start.click(start.string("settings_account"))
        start.settle { start.shownFragments().any { it is SettingsAccountFragment } }
        tapRow(start, start.string("deactivate_my_account"))
        start.settle { start.shownFragments().any { it is SettingsLeaveFragment } }
        val screen = start.shownFragments().filterIsInstance<SettingsLeaveFragment>().single()
        check(screen.confirmDeactivateCheckBox.rootView.findViewById<View>(R.id.checkbox_icon).performClick())
        start.settle(timeoutMs = 0)
        start.click(start.string("deactivate_my_account"))
        start.settle(timeoutMs = 60_000, stableMs = 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }

        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalChooserComposeFragment })
        assertFalse(AppSession.hasCurrentUser)
        assertFalse(userOnServer(start, token).isMember)
    }
}
