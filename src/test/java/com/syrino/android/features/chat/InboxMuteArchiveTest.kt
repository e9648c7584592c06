package com.syrino.android.features.chat

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The inbox row menu: a long press on a chat's row offers its options; Mute conversation mutes it on the server
 * and hides it from the inbox (muted chats show only when asked for), Archive conversation archives it there and
 * takes it out of the inbox's list.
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
        it.call("POST", "networks/${chat.network}/conversations", "Bearer $carlToken", """{"user_ids":[$annId],"text":"Hello Ann"}""")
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
    }
}
