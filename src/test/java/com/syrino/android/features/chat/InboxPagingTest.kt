package com.syrino.android.features.chat

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat tab's inbox over 27 chats: it lists the newest 25; scrolled to its end, it loads the next page and shows the oldest chat. */
@RunWith(RobolectricTestRunner::class)
class InboxPagingTest {
    @Test
    fun scrollingToTheEndLoadsTheNextPage() = StartHarness().use {
        val chat = ChatSession(it)
        val (annId, _) = chat.member("ann")
        for (name in listOf("first") + (2..27).map { i -> "n$i" }) {
            it.call("POST", "networks/${chat.network}/conversations", "Bearer ${chat.member(name).second}", """{"user_ids":[$annId],"text":"Hello from $name"}""")
        }
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { it.shows("n27 Start") }
        assertEquals(25, Conversations.count)

        val shownRows = { Conversations.toList().map { c -> c.title }.filter { t -> it.shows(t) } }
        repeat(15) { _ -> // a finger drags the list up, row after row, to its end, where the next page loads
            if (it.shows("first Start")) return@repeat
            val rows = shownRows()
            val count = Conversations.count
            it.swipe(rows[rows.size / 2], -600f)
            it.settle(10_000, 300) { shownRows() != rows || Conversations.count != count || it.shows("first Start") }
        }
        assertTrue("oldest chat shown: ${shownRows()}", it.shows("first Start"))
        assertEquals(27, Conversations.count)
        assertTrue("no more pages", !Conversations.hasNext)
    }
}
