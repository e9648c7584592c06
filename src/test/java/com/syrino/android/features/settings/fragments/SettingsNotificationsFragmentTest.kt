package com.syrino.android.features.settings.fragments

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Notification settings: Settings > Notifications, the "Email updates" switch turned on is stored on the server. */
@RunWith(RobolectricTestRunner::class)
class SettingsNotificationsFragmentTest {
    @Test
    fun emailUpdatesSwitchIsSavedOnTheServer() = StartHarness().use { start ->
        start.signInThroughApp("emma")
        FragmentNavigator.showFragment(SettingsRootFragment())
        start.settle { start.shownFragments().any { it is SettingsRootFragment } }
        start.click(start.string("notifications"))
        start.settle { start.shownFragments().any { it is SettingsNotificationsFragment } }
        start.click(start.string("email_updates"))
        start.settle(stableMs = 1_000) { !User.current().isDirty }

        assertTrue(User.current().getNotificationDeliverySetting("email"))
        assertEquals(listOf("email" to true), userOnServer(start).notificationDeliverySettings.map { it.id to it.value })
    }
}
