package com.syrino.android.features.members.screens

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.features.invite.screens.ReferredWelcomeTest
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The network's members, All: a member's opened row follows them (Follow) and opens the chat with them (Chat) with their message, written while her app is open, at its newest; their answer seen there is read on the server and in her inbox; its … menu's More, Block blocks them, on the server. Followed from the profile the row opens, a member's row reads Following after Back. Back from a space the drawer opened over the members, their list filter offers each list once. */
@RunWith(RobolectricTestRunner::class)
class MemberRowActionsTest {
    @Test
    fun aRowFollowsChatsAndBlocks() = StartHarness(java.io.File("target/i40-shots/member-row")).use {
        it.server.createSpace(it.server.networkId(), it.server.createCollection(it.server.networkId(), "Groups"), "Garden", "public", 0) // the home tab shows its space
        val chat = ChatSession(it)
        val (otto, ottoToken) = chat.member("otto")
        chat.member("pia")
        val (nora, noraToken) = chat.member("nora")
        chat.signIn("nora")
        val id = chat.api("POST", "networks/${chat.network}/conversations", "Bearer $ottoToken", """{"user_ids":[$nora],"text":"Hi nora"}""").getLong("id") // on the server, not in her app
        fun say(text: String) = chat.api("POST", "networks/${chat.network}/conversations/$id/messages", "Bearer $ottoToken", """{"text":"$text"}""")
        (1..18).forEach { n -> say("Note $n") } // a chat of 19 messages, longer than the screen
        it.step("toast", 60_000, 1_000) { it.windows().size == 1 } // the new chat's toast over the feed goes
        ProfileScreens.membersList(it, "tab_all", "otto Start")
        it.click("otto Start") // opens the row
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        fun seen(text: String) = all(it.windows().last()).any { v -> v.isShown && (v as? TextView)?.text?.toString() == text && v.getGlobalVisibleRect(android.graphics.Rect()) }
        fun row(name: String = "otto Start") = all(it.windows().last()).filter { v -> v.isShown && (v as? TextView)?.text?.toString() == name }
            .firstNotNullOfOrNull { t -> generateSequence(t) { v -> v.parent as? View }.firstOrNull { v -> v.findViewById<View>(R.id.chat_button) != null } }
        fun tap(id: Int) = check((row()?.findViewById<View>(id)?.takeIf { v -> v.isShown } ?: error("No ${it.activity.resources.getResourceEntryName(id)} on otto's row: ${ProfileScreens.texts(it)}")).performClick())
        it.step("opened", stableMs = 1_000) { row()?.findViewById<View>(R.id.chat_button)?.isShown == true }

        tap(R.id.follow_button)
        it.step("followed", 15_000, 1_000) { PostScreens.me(it).getJSONArray("followed_member_ids").toString() == "[$otto]" }
        assertEquals("[$otto]", PostScreens.me(it).getJSONArray("followed_member_ids").toString())

        tap(R.id.chat_button)
        val texts = { chat.texts(chat.shown<LegacyPairConversationDetailFragment>()).filter { t -> seen(t) } }
        it.step("chat", 15_000, 1_000) { "Note 18" in texts() }
        assertEquals(it.shownFragment(), otto, chat.shown<LegacyPairConversationDetailFragment>()?.conversation?.pairedMember?.id)
        assertTrue("The chat doesn't open at its newest message (${texts()})", "Note 18" in texts())
        say("Are you there?") // seen as it comes, at the end of the list: read on the server
        val unread = { chat.api("GET", "networks/${chat.network}/conversations/$id", "Bearer $noraToken").getInt("unread_message_count") }
        it.step("answer", 15_000, 1_000) { "Are you there?" in texts() && unread() == 0 }
        assertTrue("No otto's answer at the end of the chat (${texts()})", "Are you there?" in texts())
        assertEquals("otto's answer, seen, stays unread", 0, unread())
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> it.windows().last().dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
        it.step("back", stableMs = 1_000) { ReferredWelcomeTest.chatWith(it) == null && row() != null }
        it.clickTab(TabAdapter.CHAT_POSITION) // the inbox: otto's row shows no unread count
        val inboxRow = { it.nodeTexts("otto Start").orEmpty() }
        it.step("inbox", 30_000, 1_000) { inboxRow().any { t -> "Are you there?" in t } && "1" !in inboxRow() }
        assertTrue("The read chat's row shows an unread count: ${inboxRow()}", inboxRow().any { t -> "Are you there?" in t } && "1" !in inboxRow())
        it.clickTab(TabAdapter.MAIN_POSITION) // back to the members, otto's row open
        it.step("members again", 30_000, 1_000) { row() != null }

        tap(R.id.more_button)
        it.settle(10_000, 500) { it.shows(it.string("more_down_arrow")) }
        it.click(it.string("more_down_arrow")) // block and report are in the second menu
        it.settle(10_000, 500) { it.shows("Block otto") }
        it.click("Block otto")
        it.settle(10_000, 500) { it.shows("Block otto?") }
        it.click(it.string("block"))
        it.step("blocked", 15_000, 1_000) { PostScreens.me(it).getJSONArray("blacklisted_member_ids").toString() == "[$otto]" }
        assertEquals("[$otto]", PostScreens.me(it).getJSONArray("blacklisted_member_ids").toString())

        it.click("pia Start") // opens her row
        it.settle(stableMs = 1_000)
        it.click("pia Start") // opens her profile, over the list
        it.step("profile", stableMs = 1_000) { it.shownFragments().any { f -> f is LegacyProfileFragment } }
        it.click(it.string("follow"))
        it.step("pia followed", 15_000, 1_000) { it.shownFragments().filterIsInstance<LegacyProfileFragment>().lastOrNull()?.followButton?.model?.title?.get(it.activity) == it.string("following") }
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> it.windows().last().dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
        it.step("list", stableMs = 1_000) { it.shownFragments().none { f -> f is LegacyProfileFragment } && row("pia Start") != null }
        assertEquals(it.string("following"), row("pia Start")?.findViewById<TextView>(R.id.follow_button)?.text?.toString()) // her row reads Following too
    }

    @Test
    fun backToTheMembersTheFilterOffersEachListOnce() = StartHarness().use {
        it.server.createSpace(it.server.networkId(), it.server.createCollection(it.server.networkId(), "Groups"), "Garden", "public", 0)
        it.signInThroughApp("rita") // the test above signs nora up on this server
        it.openDrawer("Members") { it.shownFragments().any { f -> f is SpaceMembersFragment } }
        it.openDrawer("Garden") { it.shownFragments().any { f -> f is SolmeBexFragment } }
        it.activity.onBackPressed()
        it.step("members", stableMs = 1_000) { it.shownFragments().any { f -> f is SpaceMembersFragment } }
        it.touch(it.view<View>(R.id.basic_filter_badge) ?: error("No list filter: ${it.shownFragment()}")) // the list filter lists the lists
        it.settle(10_000, 500) { it.dialogTexts().contains(it.string("tab_newest")) }
        val lists = it.dialogTexts()
        assertTrue(lists.toString(), lists.contains(it.string("tab_explore")) && lists.contains(it.string("tab_newest")))
        assertEquals("A list offered twice", lists.distinct(), lists)
    }
}
