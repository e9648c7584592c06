package com.syrino.android.features.chat

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The chat tab's inbox over 26 chats: it lists the newest 25 (a page); pulled down, it reloads and shows a chat
 * begun since.
 */
@RunWith(RobolectricTestRunner::class)
class InboxRefreshTest {
    @Test
    fun refreshesWhenPulled() = StartHarness(java.io.File("target/i39-shots/inbox-paging")).use {
        val chat = ChatSession(it)
        val (annId, _) = chat.member("ann")
        fun write(name: String) = it.call("POST", "networks/${chat.network}/conversations", "Bearer ${chat.member(name).second}", """{"user_ids":[$annId],"text":"Hello from $name"}""")
        write("first")
        for (i in 2..26) write("n$i")
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.step("inbox", 30_000, 1_000) { it.shows("n26 Start") }
        assertEquals(25, Conversations.count)
        assertFalse("oldest not on the first page", Conversations.toList().any { c -> c.title == "first Start" })

        write("latest")
        it.swipe("n26 Start", 500f)
        it.step("refreshed", 30_000, 1_000) { it.shows("latest Start") }
        assertTrue("new chat listed: ${Conversations.toList().map { c -> c.title }}", it.shows("latest Start"))
        assertEquals(25, Conversations.count)
    }
}
