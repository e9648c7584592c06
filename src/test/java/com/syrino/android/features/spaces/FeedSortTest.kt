package com.syrino.android.features.spaces

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feed's filter button opens its sorts and filters, from the server's space data; a sort chosen there orders the feed, a filter keeps its post type. */
@RunWith(RobolectricTestRunner::class)
class FeedSortTest {
    @Test
    fun oldestFirstChosenInTheFilterScreenOrdersTheFeed() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob")
        it.signInThroughApp("alice")
        it.server.createPost(network, User.current().id, "First seeds sown")
        it.server.createPost(network, User.current().id, "Seedlings are up")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$network/feed")))
        it.settle(30_000, 1_000) { FeedScreens.shows(it, "Seedlings are up") }
        assertEquals(listOf("Seedlings are up", "First seeds sown"), posts(it))

        SpaceScreens.clickIcon(it, R.drawable.filter_24)
        it.settle(20_000, 1_000) { FeedScreens.shows(it, "Oldest first") }
        // The server's sorts and the filters of the post types the network allows; the loading dialog is gone
        assertTrue(FeedScreens.shows(it, "Newest first") && FeedScreens.shows(it, "Oldest first") && FeedScreens.shows(it, "Articles"))
        assertEquals(listOf<String>(), SpaceScreens.dialogTexts(it))

        // Oldest first, then Done in the popup's title bar: the feed asks the server again, sorted
        it.click("Oldest first")
        it.click(it.string("done"))
        it.settle(30_000, 1_000) { !FeedScreens.shows(it, "Newest first") && posts(it) == listOf("First seeds sown", "Seedlings are up") }
        assertEquals(listOf("First seeds sown", "Seedlings are up"), posts(it))

        // Articles only: the feed asks for that type, and the simple posts go
        it.call("POST", "networks/$network/posts", "Bearer ${bob.getJSONObject("access_token").getString("token")}", """{"type":"article","title":"Seed catalogue","text":"Heirloom beans"}""")
        SpaceScreens.clickIcon(it, R.drawable.filter_24)
        it.settle(20_000, 1_000) { FeedScreens.shows(it, "Articles") }
        it.click("Articles")
        it.click(it.string("done"))
        it.settle(30_000, 1_000) { !FeedScreens.shows(it, "Newest first") && posts(it).isEmpty() && FeedScreens.shows(it, "Seed catalogue") }
        assertTrue("Not filtered: ${posts(it)}", posts(it).isEmpty() && FeedScreens.shows(it, "Seed catalogue"))
    }

    /** The two posts' texts in the order the feed shows them, top first. */
    private fun posts(start: StartHarness): List<String> {
        val found = mutableListOf<Pair<Int, String>>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && (v.text.toString() == "First seeds sown" || v.text.toString() == "Seedlings are up")) {
                val at = IntArray(2).also { a -> v.getLocationOnScreen(a) }
                found += at[1] to v.text.toString()
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(start.activity.window.decorView)
        return found.sortedBy { it.first }.map { it.second }
    }
}
