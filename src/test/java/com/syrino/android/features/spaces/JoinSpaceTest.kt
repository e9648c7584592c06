package com.syrino.android.features.spaces

import android.content.Intent
import android.net.Uri
import com.syrino.android.R
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Membership of a space: Join on its screen makes the member one on the server and leaves the screen's Join, and its About page then offers the member's settings. */
@RunWith(RobolectricTestRunner::class)
class JoinSpaceTest {
    @Test
    fun joinChangesTheServersRecord() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob").getLong("id")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", bob)
        val members = { FeedScreens.read(it, "networks/$network/spaces/$space").getJSONObject("solme_bex").getInt("member_count") }
        it.signInThroughApp("alice")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$space/feed")))
        it.settle(30_000, 1_000) { FeedScreens.shows(it, it.string("join")) }

        it.click(it.string("join"))
        it.settle(15_000, 1_000) { members() == 2 }
        assertEquals(2, members())
        it.settle(10_000, 1_000) { !FeedScreens.shows(it, it.string("join")) }
        assertFalse("the header still offers Join", FeedScreens.shows(it, it.string("join")))

        SpaceScreens.clickIcon(it, R.drawable.more_24)
        it.settle(20_000, 1_000) { FeedScreens.shows(it, it.string("personal_settings")) }
        it.click(it.string("personal_settings"))
        it.settle(20_000, 1_000) { FeedScreens.shows(it, "Notifications for Garden") }
        assertTrue(FeedScreens.shows(it, "Notifications for Garden"))
    }
}
