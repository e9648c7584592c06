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

/**
 * A chat's options, from its title bar's more button: Mute conversation mutes it on the server, Follow bob
 * follows the member (the menu then offers Unfollow bob, which unfollows him), and Archive conversation, tapped, archives it there (one DELETE) and leaves the chat for the inbox, empty now.
 */
@RunWith(RobolectricTestRunner::class)
class ChatOptionsTest {
    @Test
    fun muteFollowArchiveFromTheChat() = StartHarness(java.io.File("target/i39-shots/options")).use {
        val chat = ChatSession(it)
        val (bobId, bobToken) = chat.member("bob")
        val (annId, annToken) = chat.member("ann")
        val id = JSONObject(it.call("POST", "networks/${chat.network}/conversations", "Bearer $bobToken", """{"user_ids":[$annId],"text":"Hi Ann"}""")).getLong("id")
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { it.shows("bob Start") }
        it.click("bob Start")
        it.settle(30_000, 1_000) { chat.shown<BaseConversationDetailFragment>()?.conversation?.messageList?.isNotEmpty() == true }
        val onServer = { JSONObject(it.call("GET", "networks/${chat.network}/conversations/$id", "Bearer $annToken", "")) }

        fun option(text: String) {
            chat.clickIcon(R.drawable.more_24)
            it.settle(10_000, 500) { it.shows(text) }
            it.click(text)
        }
        option(it.string("mute_conversation"))
        it.settle(15_000, 1_000) { onServer().getBoolean("is_muted") }
        assertTrue("muted on the server", onServer().getBoolean("is_muted"))

        option("Follow bob")
        it.settle(15_000, 1_000)
        val followed = JSONObject(it.call("GET", "networks/${chat.network}/members/$annId/followed_members", "Bearer $annToken", "")).getJSONArray("items")
        assertEquals(listOf(bobId), (0 until followed.length()).map { i -> followed.getJSONObject(i).getLong("id") })
        option("Unfollow bob") // the menu knows he is followed now; unfollowing him leaves the server with none
        it.settle(15_000, 1_000)
        assertEquals(0, JSONObject(it.call("GET", "networks/${chat.network}/members/$annId/followed_members", "Bearer $annToken", "")).getJSONArray("items").length())

        it.clickIcon(R.drawable.more_24, finger = true)
        it.settle(10_000, 500) { it.shows(it.string("archive_conversation")) }
        it.click(it.string("archive_conversation"), finger = true)
        it.step("archived", 30_000, 1_000) { chat.shown<ConversationListFragment>() != null }
        assertTrue("back in the inbox: ${it.shownFragment()}", chat.shown<ConversationListFragment>() != null)
        assertEquals(0, JSONObject(it.call("GET", "networks/${chat.network}/conversations", "Bearer $annToken", "")).getJSONArray("items").length())
        assertEquals("DELETEs for one Archive", 1, it.server.requests["DELETE networks/${chat.network}/conversations/$id"])
        it.settle(10_000, 500) { it.shows(it.string("get_the_conversation_started")) }
        assertTrue("empty inbox says so", it.shows(it.string("get_the_conversation_started"))) // its only chat archived
    }
}
