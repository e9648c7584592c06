package com.syrino.android.features.settings.fragments

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Deleting one's account: Personal settings > Account > "Delete my account", confirmed, removes the member from the
 * server (the email can sign up anew) and signs out to the chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp") // a screen taller than the Account rows, as a phone's is
class SettingsDeleteAccountTest {
    @Test
    fun deletedAccountIsGoneFromTheServer() = StartHarness().use { start ->
        seedSpace(start)
        start.signInThroughApp("mia")
        val token = AppSession.userToken
        openPersonalSettings(start)
        start.click(start.string("settings_account"))
        start.settle { start.shownFragments().any { it is SettingsAccountFragment } }
        tapRow(start, start.string("permanently_delete_account_button"))
        start.settle { start.shownFragments().any { it is SettingsDeleteAccountFragment } }
        val screen = start.shownFragments().filterIsInstance<SettingsDeleteAccountFragment>().single()
        check(screen.confirmDeleteCheckBox.rootView.findViewById<View>(R.id.checkbox_icon).performClick())
        start.settle(timeoutMs = 0)
        start.click(start.string("permanently_delete_account_button"))
        start.settle(timeoutMs = 60_000, stableMs = 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }

        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalChooserComposeFragment })
        assertEquals(listOf<String>(), start.dialogTexts())
        assertFalse(AppSession.hasCurrentUser)
        assertEquals(401, currentUserOnServer(start, token).responseCode)
        // refused (422) while the server still has the member
        assertEquals("mia@example.com", start.signUp("mia@example.com", "mia-password", "mia").getString("email"))
    }
}
