package com.syrino.android.features.events.screens

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An event shows its comments below it: bob's comment, made on the server, is read by the host who opens the event. */
@RunWith(RobolectricTestRunner::class)
class EventCommentsTest {
    @Test
    fun eventShowsItsComments() = StartHarness().use {
        val (event, tokens) = EventHostScreens.seed(it, "bob" to "yes")
        it.call("POST", "networks/${it.server.networkId()}/posts/$event/comments", "Bearer ${tokens.getValue("bob")}", """{"text":"I will bring beans"}""")
        EventHostScreens.openAsHost(it, event)
        // The host scrolls down the event to its comments.
        fun lists(v: View): List<RecyclerView> = (if (v is RecyclerView && v.isShown) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> lists(g.getChildAt(i)) } } ?: emptyList())
        lists(it.windows().last()).forEach { r -> r.scrollBy(0, 3_000) }
        it.step("comments", 15_000, 1_000) { FeedScreens.shows(it, "I will bring beans") }
        assertTrue("The event's comment isn't shown: ${it.shownFragment()}", FeedScreens.shows(it, "I will bring beans"))
    }
}
