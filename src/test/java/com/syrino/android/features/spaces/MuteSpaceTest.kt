package com.syrino.android.features.spaces

import android.content.Intent
import android.net.Uri
import com.syrino.android.R
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** A member mutes a space from its settings screen: the server stops its notifications. */
@RunWith(RobolectricTestRunner::class)
class MuteSpaceTest {
    @Test
    fun notificationSwitchMutesTheSpaceOnTheServer() = StartHarness().use {
        val network = it.server.networkId()
        // The host of a space made before she signs in, so the app reads her role in it at sign-in
        val alice = it.signUp("alice@example.com", "alice-password", "alice").getLong("id")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", alice)
        it.launch()
        it.settle(60_000, 500) { it.shownFragments().any { f -> f is ExternalChooserComposeFragment } }
        it.click(it.string("sign_in"))
        it.settle()
        it.type(0, "alice@example.com")
        it.type(1, "alice-password")
        it.click(it.string("sign_in"))
        it.settle(60_000) { User.current().id == alice }
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$space/feed")))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is SolmeBexFragment } }
        assertEquals(true, receives(it, network, space))

        SpaceScreens.clickIcon(it, R.drawable.more_24)
        it.settle(20_000, 1_000) { it.shows(it.string("personal_settings")) }
        it.click(it.string("personal_settings"))
        it.settle(20_000, 1_000) { it.shows("Notifications for Garden") }
        it.click("Notifications for Garden")
        it.settle(15_000, 1_000) { receives(it, network, space) == false }
        assertEquals(false, receives(it, network, space))
    }

    /** Whether the server sends the signed-in member the notifications of [space] (its notification settings list). */
    private fun receives(start: StartHarness, network: Long, space: Long): Boolean? {
        val connection = URL(start.server.url + "networks/$network/current_user/space_notifications").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", AuthUtil.getUserAuth())
        val items = JSONObject(connection.inputStream.bufferedReader().use { r -> r.readText() }).getJSONArray("items")
        return (0 until items.length()).map { i -> items.getJSONObject(i) }.firstOrNull { o -> o.getString("id") == "$space" }?.getBoolean("value")
    }
}
