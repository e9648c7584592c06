package com.syrino.android.features.settings.fragments

import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Changing one's email: Settings > Account > "Change email", typed and saved, is the address on the server. */
@RunWith(RobolectricTestRunner::class)
class SettingsAccountFragmentTest {
    @Test
    fun changedEmailReachesTheServer() = StartHarness().use { start ->
        start.signInThroughApp("noah")
        FragmentNavigator.showFragment(SettingsRootFragment())
        start.settle { start.shownFragments().any { it is SettingsRootFragment } }
        start.click(start.string("settings_account"))
        start.settle { start.shownFragments().any { it is SettingsAccountFragment } }
        start.click(start.string("change_email"))
        start.settle(timeoutMs = 0)
        val screen = start.shownFragments().filterIsInstance<SettingsAccountFragment>().single().requireView()
        screen.findViewById<EditText>(R.id.input_edit).setText("noah.new@example.com")
        check(screen.findViewById<View>(R.id.icon_save).performClick())
        start.settle(stableMs = 1_000) { !User.current().isDirty }

        assertEquals("noah.new@example.com", User.current().email)
        assertEquals("noah.new@example.com", userOnServer(start).email)
    }
}
