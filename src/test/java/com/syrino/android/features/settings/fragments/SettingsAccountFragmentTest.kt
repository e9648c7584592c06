package com.syrino.android.features.settings.fragments

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Changing one's email: Personal settings > Account > "Change email", typed and saved, is the address on the
 * server and the editor closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp") // a screen taller than the Account rows, as a phone's is
class SettingsAccountFragmentTest {
    @Test
    fun changedEmailReachesTheServer() = StartHarness().use { start ->
        seedSpace(start)
        start.signInThroughApp("noah")
        changeEmail(start, "noah.new@example.com")

        assertEquals("noah.new@example.com", User.current().email)
        assertEquals("noah.new@example.com", userOnServer(start).email)
        assertFalse("The editor stays open", start.view<View>(R.id.editor_layout)?.isShown == true)
    }
}

/** Personal settings > Account > "Change email": types [email] and saves it, until the server answered. */
internal fun changeEmail(start: StartHarness, email: String) {
    openPersonalSettings(start)
    start.click(start.string("settings_account"))
    start.settle { start.shownFragments().any { it is SettingsAccountFragment } }
    listOf("web3_wallets", "deactivate_my_account", "permanently_delete_account_button").forEach { laidOut(start, start.string(it)) }
    tapRow(start, start.string("change_email"))
    start.settle(timeoutMs = 0)
    start.type(0, email)
    check(start.view<View>(R.id.icon_save)!!.performClick())
    start.settle(stableMs = 1_000) { !User.current().isDirty || start.dialogTexts().isNotEmpty() }
}
