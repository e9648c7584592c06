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

/**
 * On a network that signs in through SSO, Personal settings > Account > "Update email" opens the SSO email screen,
 * whose "Change email" typed and saved is the address on the server, and the editor closes.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsSsoEmailTest {
    @Test
    fun ssoEmailReachesTheServer() = StartHarness().use { start ->
        start.server.setNetworkSetting(start.server.networkId(), "sso_enabled", true)
        seedSpace(start)
        start.signInThroughApp("leo")
        openPersonalSettings(start)
        start.click(start.string("settings_account"))
        start.settle { start.shownFragments().any { it is SettingsAccountFragment } }
        start.click(start.string("update_email"))
        start.settle { start.shownFragments().any { it is SettingsSsoEmailFragment } }
        start.click(start.string("change_email"))
        start.settle(timeoutMs = 0)
        start.type(0, "leo.sso@example.com")
        check(start.view<View>(R.id.icon_save)!!.performClick())
        start.settle(stableMs = 1_000) { !User.current().isDirty }

        assertEquals("leo.sso@example.com", userOnServer(start).email)
        assertFalse("The editor stays open", start.view<View>(R.id.editor_layout)?.isShown == true)
    }
}
