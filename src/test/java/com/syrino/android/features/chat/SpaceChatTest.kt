package com.syrino.android.features.chat

import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's chat tab: a member opens the space from the drawer and taps Chat; a message sent there reaches the space's chat on the server, where its host reads it. */
@RunWith(RobolectricTestRunner::class)
class SpaceChatTest {
    @Test
    fun messageSentInTheSpaceChatTab() = StartHarness(java.io.File("target/i39-shots/space-chat")).use {
        val chat = ChatSession(it)
        val (bob, bobToken) = chat.member("bob")
        val space = it.server.createSpace(chat.network, it.server.createCollection(chat.network, "Groups"), "Garden", "public", bob)
        it.server.enableSpaceFlag(space, "autojoin_space") // members who sign up join it
        it.signInThroughApp("alice")
        it.openDrawer("Garden") { it.shownFragments().any { f -> f is SolmeBexFragment } && it.shows(it.string("chat")) }

        it.click(it.string("chat"))
        it.step("chat tab", 30_000, 1_000) { it.view<EditText>(R.id.input_edit) != null }
        it.view<EditText>(R.id.input_edit)?.setText("Who brings the seeds?") ?: error("No composer: ${it.shownFragment()}")
        it.settle(0)
        listOf(R.id.commit_text_button, R.id.commit_icon_button).firstNotNullOf { id -> it.view<View>(id) }.performClick()
        val messages = { JSONObject(it.call("GET", "networks/${chat.network}/conversations/$space/messages", "Bearer $bobToken", "")).getJSONArray("items") }
        it.step("sent", 30_000, 1_000) { messages().length() == 1 }
        assertEquals("Who brings the seeds?", messages().getJSONObject(0).getString("text"))
    }
}
