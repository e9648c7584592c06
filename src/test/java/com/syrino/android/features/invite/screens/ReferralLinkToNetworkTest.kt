package com.syrino.android.features.invite.screens

import com.syrino.android.features.chat.ChatSession
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A referral link to the network itself (no space): the app hands its token to the server with a fetch of the network, so the new member is welcomed. */
@RunWith(RobolectricTestRunner::class)
class ReferralLinkToNetworkTest {
    @Test
    fun newMemberFromNetworkLinkIsWelcomed() = StartHarness(java.io.File("target/i40-shots/welcome-network")).use {
        val chat = ChatSession(it)
        it.server.enableSpaceFlag(it.server.createSpace(chat.network, it.server.createCollection(chat.network, "Spaces"), "General", "public", 0), "autojoin_space")
        val (_, bob) = chat.member("bob")
        ReferredWelcomeTest.signUpFromLink(it, JSONObject(it.call("GET", "networks/${chat.network}/spaces/${chat.network}/referral_link", "Bearer $bob", "")).getString("url"))
    }
}
