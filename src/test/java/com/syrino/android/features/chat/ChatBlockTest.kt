package com.syrino.android.features.chat

import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A chat's more menu, More, Block bob, confirmed with Block: the member is blocked on the server and the chat closes to the inbox. */
@RunWith(RobolectricTestRunner::class)
class ChatBlockTest {
    @Test
    fun blockTheMemberFromTheChat() = StartHarness().use {
        val chat = ChatSession(it)
        val (bobId, bobToken) = chat.member("bob")
        val (annId, annToken) = chat.member("ann")
        it.call("POST", "networks/${chat.network}/conversations", "Bearer $bobToken", """{"user_ids":[$annId],"text":"Hi Ann"}""")
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { it.shows("bob Start") }
        it.click("bob Start")
        it.settle(30_000, 1_000) { chat.shown<BaseConversationDetailFragment>()?.conversation?.messageList?.isNotEmpty() == true }

        chat.clickIcon(R.drawable.more_24)
        it.settle(10_000, 500) { it.shows(it.string("more_down_arrow")) }
        it.click(it.string("more_down_arrow")) // block and report are in the second menu
        it.settle(10_000, 500) { it.shows("Block bob") }
        it.click("Block bob")
        it.settle(10_000, 500) { it.shows("Block bob?") }
        it.click(it.string("block"))
        val blocked = { JSONObject(it.call("GET", "networks/${chat.network}/current_user", "Bearer $annToken", "")).getJSONArray("blacklisted_member_ids").toString() }
        it.settle(15_000, 1_000) { blocked() == "[$bobId]" && chat.shown<ConversationListFragment>() != null }
        assertEquals("[$bobId]", blocked())
        assertTrue("back in the inbox: ${it.shownFragment()}", chat.shown<ConversationListFragment>() != null)
    }
}
