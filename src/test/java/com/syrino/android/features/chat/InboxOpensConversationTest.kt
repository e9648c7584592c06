package com.syrino.android.features.chat

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat tab's inbox: a member has written to the user; the inbox lists that chat, and a tap on its row opens it (the app opens a 1:1 chat in its thread screen) with the message. */
@RunWith(RobolectricTestRunner::class)
class InboxOpensConversationTest {
    @Test
    fun inboxRowOpensItsConversation() = StartHarness(java.io.File("target/i39-shots/inbox")).use {
        val chat = ChatSession(it)
        val (_, bobToken) = chat.member("bob")
        val (annId, _) = chat.member("ann")
        val id = JSONObject(chat.start.call("POST", "networks/${chat.network}/conversations", "Bearer $bobToken",
            """{"user_ids":[$annId],"text":"Hi Ann"}""")).getLong("id")
        chat.signIn("ann")

        it.clickTab(TabAdapter.CHAT_POSITION)
        it.step("inbox", 30_000, 1_000) { it.shows("bob Start") }
        assertTrue("inbox row: ${it.shownFragment()}", it.shows("bob Start"))
        it.click("bob Start")
        val screen = { chat.shown<BaseConversationDetailFragment>() }
        it.step("chat", 30_000, 1_000) { screen()?.conversation?.messageList?.isNotEmpty() == true }
        assertEquals(id, screen()?.conversation?.id ?: error("No chat shown: ${it.shownFragment()}"))
        assertEquals(listOf("Hi Ann"), screen()!!.conversation!!.messageList.map { m -> m.messageData.text })
    }
}
