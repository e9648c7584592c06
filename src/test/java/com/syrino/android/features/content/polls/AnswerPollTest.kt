package com.syrino.android.features.content.polls

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A poll's card in its space's feed: a tap on its question opens the poll; a tap on a choice votes for it on the server and shows its tally, which the feed's card shows after Back; a second tap there opens the list of who picked it. */
@RunWith(RobolectricTestRunner::class)
class AnswerPollTest {
    @Test
    fun voteIsKeptAndItsChoiceListsWhoAnswered() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", host.getLong("id"))
        it.call("POST", "networks/$network/posts", "Bearer ${host.getJSONObject("access_token").getString("token")}",
            """{"type":"poll","title":"Best mulch?","choices":["Straw","Bark"],"public_answers":true,"space_id":$space}""")
        it.signInThroughApp("alice")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$space/feed")))
        it.step("feed", 30_000, 1_000) { it.shows("Straw") && it.shows("Best mulch?") }
        it.click("Best mulch?") // the card's question opens the poll, as a text post's body does
        it.step("poll", 30_000, 1_000) { it.shownFragments().any { f -> f is PostDetailFragment } && it.shows("Straw") }
        assertTrue("The question opened no poll: ${it.shownFragment()}", it.shownFragments().any { f -> f is PostDetailFragment })
        assertTrue("The poll's question is not shown", it.shows("Best mulch?"))
        it.click("Straw")
        val tally = { ((it.server.posts(space, host.getLong("id")).single()["choices"] as List<*>)[0] as Map<*, *>)["tally"] }
        it.step("voted", 15_000, 1_000) { tally() == 1L && it.shows("1 vote") }
        assertEquals(1L, tally())
        assertTrue(it.shows("1 vote"))
        it.activity.onBackPressed() // the feed's card shows the vote given in the poll
        it.step("feed voted", 15_000, 1_000) { it.shownFragments().none { f -> f is PostDetailFragment } && it.shows("1 vote") }
        assertTrue("The feed's card shows no vote: ${it.shownFragment()}", it.shownFragments().none { f -> f is PostDetailFragment } && it.shows("1 vote"))
        it.click("Straw")
        it.step("answerers", 15_000, 1_000) { it.shownFragments().any { f -> f is PublicAnswerersList } && it.shows("alice Start") }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is PublicAnswerersFragment } && it.shows("alice Start"))
    }
}
