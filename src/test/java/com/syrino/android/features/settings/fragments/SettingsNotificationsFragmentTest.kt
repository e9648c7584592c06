package com.syrino.android.features.settings.fragments

import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/**
 * Notification settings: Personal settings > Notifications, the "Email updates" switch turned on is stored on the
 * server, and the switch of a joined space turned off stops that space's notifications there.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsNotificationsFragmentTest {
    @Test
    fun switchesAreSavedOnTheServer() = StartHarness().use { start ->
        val network = start.server.networkId()
        val space = start.server.createSpace(network, start.server.createCollection(network, "Clubs"), "Chess club", "public", 0)
        val token = "Bearer " + start.signUp("emma@example.com", "emma-password", "emma").getJSONObject("access_token").getString("token")
        start.call("POST", "networks/$network/current_user/spaces", token, """{"id":$space}""")
        start.signInAs("emma@example.com", "emma-password")
        openPersonalSettings(start)
        start.click(start.string("notifications"))
        start.settle { start.shows("Chess club") }
        start.click(start.string("email_updates"))
        start.settle(stableMs = 1_000) { !User.current().isDirty }
        start.click("Chess club")
        fun spaceSwitch() = JSONObject(URL(start.server.url + "networks/$network/current_user/space_notifications").openConnection()
            .apply { setRequestProperty("Authorization", token) }.getInputStream().bufferedReader().readText()).getJSONArray("items")
            .let { items -> (0 until items.length()).map { items.getJSONObject(it) }.single() }
        start.settle(stableMs = 500) { !spaceSwitch().getBoolean("value") }

        assertTrue(User.current().getNotificationDeliverySetting("email"))
        assertEquals(listOf("email" to true), userOnServer(start).notificationDeliverySettings.map { it.id to it.value })
        assertEquals(listOf(space.toString(), false), spaceSwitch().let { listOf(it.getString("id"), it.getBoolean("value")) })
    }
}
