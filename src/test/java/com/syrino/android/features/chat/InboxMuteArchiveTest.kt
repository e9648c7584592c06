package com.syrino.android.features.chat

import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The inbox row menu: a long press on a chat's row offers its options; Mute conversation mutes it on the server
 * and hides it from the inbox (muted chats show only when asked for), Archive conversation archives it there (one DELETE) and
 * takes it out of the inbox's list; shown again from the chat settings, the muted chat's Unmute conversation
 * unmutes it, and it stays in the inbox once muted chats are hidden again.
 */
@RunWith(RobolectricTestRunner::class)
class InboxMuteArchiveTest {
    @Test
    fun rowMenuMutesAndArchives() = StartHarness(java.io.File("target/i39-shots/inbox-menu")).use {
        val chat = ChatSession(it)
        val (_, bobToken) = chat.member("bob")
        val (_, carlToken) = chat.member("carl")
        val (annId, annToken) = chat.member("ann")
        val bobChat = JSONObject(it.call("POST", "networks/${chat.network}/conversations", "Bearer $bobToken", """{"user_ids":[$annId],"text":"Hi Ann"}""")).getLong("id")
        val carlChat = JSONObject(it.call("POST", "networks/${chat.network}/conversations", "Bearer $carlToken", """{"user_ids":[$annId],"text":"Hello Ann"}""")).getLong("id")
        it.server.enableSpaceFlag(chat.network, "hide_muted_conversations_mobile:general") // the chat settings' muted toggle
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.step("inbox", 30_000, 1_000) { it.shows("bob Start") && it.shows("carl Start") }

        it.longClick("bob Start")
        it.step("menu", 10_000, 500) { it.shows(it.string("mute_conversation")) }
        it.click(it.string("mute_conversation"))
        it.step("muted", 30_000, 1_000) { !it.shows("bob Start") }
        val mine = { JSONObject(it.call("GET", "networks/${chat.network}/conversations", "Bearer $annToken", "")).getJSONArray("items") }
        val muted = (0 until mine().length()).map { i -> mine().getJSONObject(i) }.single { c -> c.getLong("id") == bobChat }
        assertEquals(true, muted.getBoolean("is_muted"))
        assertFalse("muted row hidden", it.shows("bob Start"))

        it.longClick("carl Start")
        it.step("menu2", 10_000, 500) { it.shows(it.string("archive_conversation")) }
        it.click(it.string("archive_conversation"))
        val listed = { Conversations.toList().map { c -> c.title } }
        it.step("archived", 30_000, 1_000) { "carl Start" !in listed() }
        assertEquals(listOf(bobChat), (0 until mine().length()).map { i -> mine().getJSONObject(i).getLong("id") })
        assertEquals(listOf("bob Start"), listed())
        assertEquals("DELETEs for one Archive", 1, it.server.requests["DELETE networks/${chat.network}/conversations/$carlChat"])

        chat.clickIcon(R.drawable.settings_24)
        it.step("settings", 10_000, 500) { it.shows(it.string("show_muted_conversations")) }
        it.click(it.string("show_muted_conversations"))
        it.step("muted shown", 10_000, 500) { it.shows("bob Start") }
        it.longClick("bob Start")
        it.step("menu3", 10_000, 500) { it.shows(it.string("unmute_conversation")) }
        it.click(it.string("unmute_conversation"))
        it.step("unmuted", 30_000, 1_000) { !mine().getJSONObject(0).getBoolean("is_muted") }
        chat.clickIcon(R.drawable.settings_24)
        it.step("settings2", 10_000, 500) { it.shows(it.string("hide_muted_conversations")) }
        it.click(it.string("hide_muted_conversations"))
        it.step("unmuted row", 10_000, 1_000) { it.shows("bob Start") }
        assertTrue("unmuted row shown", it.shows("bob Start"))
    }
}
