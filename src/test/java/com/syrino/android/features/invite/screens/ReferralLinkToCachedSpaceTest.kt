package com.syrino.android.features.invite.screens

import com.syrino.android.features.chat.ChatSession
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A referral link to a space the app already holds (General, which new members join and the home tab opens first): the app
 * fetches it anew to hand the token to the server, so the new member is welcomed.
 */
@RunWith(RobolectricTestRunner::class)
class ReferralLinkToCachedSpaceTest {
    @Test
    fun newMemberFromLinkToJoinedSpaceIsWelcomed() = StartHarness(java.io.File("target/i40-shots/welcome-cached")).use {
        val chat = ChatSession(it)
        val general = it.server.createSpace(chat.network, it.server.createCollection(chat.network, "Spaces"), "General", "public", 0)
        it.server.enableSpaceFlag(general, "autojoin_space")
        val (_, bob) = chat.member("bob")
        ReferredWelcomeTest.signUpFromLink(it, JSONObject(it.call("GET", "networks/${chat.network}/spaces/$general/referral_link", "Bearer $bob", "")).getString("url"))
    }
}
