package com.syrino.android.features.content.polls

import android.content.Intent
import android.net.Uri
import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A hot or cold poll and a percentage poll: a touch on the slider votes its value on the server, and the poll then shows its results. */
@RunWith(RobolectricTestRunner::class)
class AnswerSliderPollsTest {
    @Test
    fun sliderVotesAreKeptAndShowTheResults() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", host.getLong("id"))
        val auth = "Bearer ${host.getJSONObject("access_token").getString("token")}"
        val polls = listOf("hot_cold" to "How warm is the greenhouse?", "percentage" to "How much is sown?").map { (treatment, title) ->
            JSONObject(it.call("POST", "networks/$network/posts", auth,
                """{"type":"poll","title":"$title","poll_treatment":"$treatment","answer_type":"range","space_id":$space}""")).getLong("id")
        }
        it.signInThroughApp("alice")
        val votes = { poll: Long -> (it.server.posts(space, User.current().id).single { p -> p["id"] == poll }["choices"] as List<*>?).orEmpty().map { c -> c as Map<*, *> } }

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/posts/${polls[0]}")))
        it.step("hot cold", 30_000, 1_000) { it.view<View>(R.id.no_vote_view) != null }
        it.touch(it.view<View>(R.id.no_vote_view)!!) // the middle of the scale, 5 of 0..9
        it.step("hot cold voted", 15_000, 1_000) { votes(polls[0]).isNotEmpty() && it.view<View>(R.id.chart_view) != null }
        assertEquals(listOf(5L to 1L), votes(polls[0]).map { c -> c["value"] to c["tally"] })
        assertTrue(it.view<View>(R.id.chart_view) != null && it.view<View>(R.id.no_vote_view) == null)

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/posts/${polls[1]}")))
        it.step("percentage", 30_000, 1_000) { it.view<View>(R.id.percentage_bar) != null }
        it.touch(it.view<View>(R.id.percentage_bar)!!)
        val yourVote = it.string("your_vote").uppercase()
        it.step("percentage voted", 15_000, 1_000) { votes(polls[1]).isNotEmpty() && it.shows(yourVote) }
        assertEquals(listOf(1L), votes(polls[1]).map { c -> c["tally"] })
        assertTrue(it.shows(yourVote) && it.shows(it.string("community_average").uppercase()) && it.view<View>(R.id.percentage_bar) == null)
    }

    @Test
    fun hotColdVoteIsOnThePostsOwnScale() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("noa@example.com", "noa-password", "noa")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Ponds"), "Pond", "public", host.getLong("id"))
        val auth = "Bearer ${host.getJSONObject("access_token").getString("token")}"
        val poll = JSONObject(it.call("POST", "networks/$network/posts", auth,
            """{"type":"poll","title":"How warm is the pond?","poll_treatment":"hot_cold","answer_type":"range","max_value":20,"space_id":$space}""")).getLong("id")
        it.signInThroughApp("tove")
        val votes = { (it.server.posts(space, User.current().id).single { p -> p["id"] == poll }["choices"] as List<*>?).orEmpty().map { c -> c as Map<*, *> } }

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/posts/$poll")))
        it.step("hot cold", 30_000, 1_000) { it.view<View>(R.id.no_vote_view) != null }
        it.touch(it.view<View>(R.id.no_vote_view)!!) // the middle of the post's scale, 10 of 0..20
        it.step("hot cold voted", 15_000, 1_000) { votes().isNotEmpty() }
        assertEquals(listOf(10L), votes().map { c -> c["value"] })
    }
}
