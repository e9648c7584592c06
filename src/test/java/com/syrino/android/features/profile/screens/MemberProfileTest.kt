package com.syrino.android.features.profile.screens

import android.view.KeyEvent
import com.syrino.android.R
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A member's profile, opened from a search result: its Follow button follows them on the server and reads Following, its Chat button opens the chat with them (the legacy screen, as the network has no compose flag) with their message (written while her app is open); its title bar's "…" menu reports them and then blocks them. */
@RunWith(RobolectricTestRunner::class)
class MemberProfileTest {
    @Test
    fun followAndChatFromTheProfile() = StartHarness(java.io.File("target/i40-shots/follow")).use {
        val chat = ChatSession(it)
        val (bob, bobToken) = chat.member("Ben")
        val (ann, _) = chat.member("ann")
        chat.signIn("ann")
        chat.api("POST", "networks/${chat.network}/conversations", "Bearer $bobToken", """{"user_ids":[$ann],"text":"Hi ann"}""") // on the server, not in her app
        ProfileScreens.openFromSearch(it, "Ben", "follow")

        it.click(it.string("follow"))
        val followers = { chat.api("GET", "networks/${chat.network}/members/$bob/following_members", "Bearer $bobToken").getJSONArray("items") }
        it.step("followed", 15_000, 1_000) { followers().length() == 1 }
        assertEquals("ann Start", followers().getJSONObject(0).getString("full_name"))
        val button = { it.shownFragments().filterIsInstance<LegacyProfileFragment>().last().followButton!!.model.title.get(it.activity) }
        it.settle(10_000, 500) { button() == it.string("following") }
        assertEquals(it.string("following"), button())

        it.click(it.string("chat"))
        val texts = { chat.texts(chat.shown<LegacyPairConversationDetailFragment>()) }
        it.step("chat", 15_000, 1_000) { "Hi ann" in texts() }
        assertTrue("No Ben's message on the legacy chat (${texts()}): ${it.shownFragment()}", "Hi ann" in texts())
    }

    @Test
    fun reportThenBlockFromTheProfileMenu() = StartHarness(java.io.File("target/i40-shots/report")).use {
        val bob = it.signUp("Bob@example.com", "Bob-password", "Bob").getLong("id")
        it.signInThroughApp("cleo")
        ProfileScreens.openFromSearch(it, "Bob", "follow")

        PostScreens.menu(it)
        it.click(it.string("more_down_arrow"))
        it.settle(stableMs = 1_000)
        it.click(it.activity.getString(R.string.report_name_template, "Bob"))
        it.settle(stableMs = 1_000)
        it.click(it.string("they_are_spamming"))
        it.settle(stableMs = 1_000)
        it.click(it.string("report"))
        // Once the report is sent, the app offers to block the member too.
        it.step("reported", 15_000, 1_000) { it.shows(it.string("report_blocked_member_sent")) }
        it.click(it.string("block"))
        it.settle(15_000, 1_000) { PostScreens.me(it).getJSONArray("blacklisted_member_ids").toString() == "[$bob]" }
        assertEquals("[$bob]", PostScreens.me(it).getJSONArray("blacklisted_member_ids").toString())
    }

    /** A tap on "Bob Start" opens his profile (his name, Follow, Chat): on his post's card in the feed, on that post's detail, and on his comment under dora's post. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: on the default 320x470 one the feed's second card stands below the window
    fun authorsProfileFromCardDetailAndComment() = StartHarness(java.io.File("target/i83-shots/author")).use {
        val chat = ChatSession(it)
        val (dora, _) = chat.member("dora")
        val bob = it.signUp("gardener@example.com", "gardener-password", "Bob") // another test of this server has Bob@example.com
        val garden = it.server.createSpace(chat.network, it.server.createCollection(chat.network, "Groups"), "Garden", "public", dora)
        val beans = it.server.createPost(garden, dora, "Beans to share")
        it.server.createPost(garden, bob.getLong("id"), "Seeds to swap")
        chat.api("POST", "networks/${chat.network}/posts/$beans/comments", "Bearer ${bob.getJSONObject("access_token").getString("token")}", """{"text":"I take some"}""")
        chat.signIn("dora")
        fun back() = it.windows().size.let { n -> // Android sends Back to the top window, the popup's
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> it.windows().last().dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
            it.settle(15_000, 1_000) { it.windows().size < n }
        }
        fun profile(from: String) {
            it.click("Bob Start")
            val shown = { it.shownFragments().lastOrNull() is LegacyProfileFragment && listOf("Bob Start", it.string("follow"), it.string("chat")).all { t -> it.shows(t) } }
            it.step(from, 15_000, 1_000, shown)
            assertTrue("No Bob's profile from the $from: ${it.shownFragment()} ${ProfileScreens.texts(it)}", shown())
            back()
        }
        it.settle(30_000, 1_000) { it.shows("Seeds to swap") }
        profile("card")
        PostScreens.openFromFeed(it, "Seeds to swap")
        profile("detail")
        back()
        PostScreens.openFromFeed(it, "Beans to share")
        it.settle(15_000, 1_000) { it.shows("I take some") }
        profile("comment")
    }
}
