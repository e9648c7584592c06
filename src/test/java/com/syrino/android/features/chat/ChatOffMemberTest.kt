package com.syrino.android.features.chat

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A chat with a member who turned private chat off says that messaging is off in place of its composer. */
@RunWith(RobolectricTestRunner::class)
class ChatOffMemberTest {
    @Test
    fun chatWithMemberWhoTurnedChatOffSaysSo() = StartHarness(java.io.File("target/i39-shots/chat-off")).use {
        val chat = ChatSession(it)
        val (bob, bobToken) = chat.member("bob")
        it.call("PUT", "networks/${chat.network}/current_user", "Bearer $bobToken", """{"enabled_features_overrides":{"private_chat":false}}""")
        it.signInThroughApp("ann")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/${chat.network}/members/$bob/chat")))
        it.step("chat", 30_000, 1_000) { chat.shown<PairConversationDetailFragment>() != null }
        assertTrue("says so: ${it.shownFragment()}", it.shows(it.string("disabled_message_one_on_one_text")))
        assertNull("no composer", it.view<EditText>(R.id.input_edit))
    }
}
