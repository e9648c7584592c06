package com.syrino.android.features.invite.screens

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * "Your referral joined", from the referrer's side: ada opens bob's referral link to a space; bob is notified, and the notification
 * opens the screen that shows her joined, whose Say hello opens the chat with her.
 */
@RunWith(RobolectricTestRunner::class)
class ReferredUserJoinedTest {
    @Test
    fun referrerSeesReferralJoinedAndSaysHello() = StartHarness(java.io.File("target/i40-shots/referral-joined")).use {
        val chat = ChatSession(it)
        val garden = it.server.createSpace(chat.network, it.server.createCollection(chat.network, "Spaces"), "Garden", "secret", 0)
        val (_, bob) = chat.member("bob")
        val token = JSONObject(it.call("GET", "networks/${chat.network}/spaces/$garden/referral_link", "Bearer $bob", "")).getString("url").substringAfter("referral_token=")
        val (adaId, ada) = chat.member("ada")
        chat.api("GET", "networks/${chat.network}/spaces/$garden?referral_token=$token", "Bearer $ada") // her app opens the link's space
        chat.signIn("bob")

        it.clickTab(TabAdapter.NOTIFICATIONS_POSITION)
        it.step("notification", 30_000, 1_000) { it.shows("joined from your invite") }
        it.click("ada Start joined from your invite")
        it.step("joined", 30_000, 1_000) { it.shows("ada Start joined with your invite!") && it.shows(it.string("say_hello")) }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is ReferredUserJoinedFragment })

        it.click(it.string("say_hello"))
        it.step("hello", 30_000, 1_000) { ReferredWelcomeTest.chatWith(it) != null }
        assertEquals(it.shownFragment(), listOf(adaId), ReferredWelcomeTest.chatWith(it))
    }
}
