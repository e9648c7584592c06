package com.syrino.android.features.spaces

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space made private while its Join button shows: the tap is refused by the server, whose message the app shows, and membership stays as it was. */
@RunWith(RobolectricTestRunner::class)
class JoinRefusedTest {
    @Test
    fun joinOfASpaceMadePrivateShowsTheServersMessage() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob").getLong("id")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", bob)
        val members = { FeedScreens.read(it, "networks/$network/spaces/$space").getJSONObject("solme_bex").getInt("member_count") }
        it.signInThroughApp("alice")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$space/feed")))
        it.settle(30_000, 1_000) { FeedScreens.shows(it, it.string("join")) }

        it.server.setPrivacy(space, "private")
        it.click(it.string("join"))
        it.settle(15_000, 1_000) { SpaceScreens.dialogTexts(it).any { t -> "needs an invite" in t } }
        assertTrue("No error: ${SpaceScreens.dialogTexts(it)}", SpaceScreens.dialogTexts(it).containsAll(listOf(it.string("something_went_wrong"), "This space needs an invite")))
        assertEquals(1, members())
    }
}
