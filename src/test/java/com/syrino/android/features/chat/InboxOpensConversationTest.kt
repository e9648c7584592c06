package com.syrino.android.features.chat

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.html.callbacks.AvatarBarAdapter
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The chat tab's inbox: a member has written to the user; the inbox lists that chat, and a tap on its row opens it (the app opens a
 * 1:1 chat in its thread screen) with the message. A member who comes online while the inbox shows joins its bar of online members.
 */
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

    @Test
    fun memberComingOnlineJoinsThePresenceBar() = StartHarness().use {
        val chat = ChatSession(it)
        val (piaId, _) = chat.member("pia")
        chat.signIn("pia")
        it.clickTab(TabAdapter.CHAT_POSITION)
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val bar = { chat.shown<ConversationListFragment>()?.view?.let(::all).orEmpty().firstNotNullOfOrNull { v -> (v as? RecyclerView)?.adapter as? AvatarBarAdapter } }
        val online = { (bar()?.component?.model?.dataSource as? MemberPresence)?.memberDataList.orEmpty().map { m -> m.id } }
        val channel = Network.current().channelName
        it.settle(30_000, 1_000) { piaId in online() && it.server.realtimeSubscribed(channel) }
        assertTrue("the inbox's presence bar: ${online()}", piaId in online())

        val (quinId, _) = chat.member("quin") // signs in on another device: the server tells the network's channel
        it.server.trigger(channel, "presence_updated", mapOf("id" to quinId, "is_online" to true))
        it.settle(15_000, 1_000) { quinId in online() }
        assertTrue("Quin joins the presence bar: ${online()}", quinId in online())
    }
}
