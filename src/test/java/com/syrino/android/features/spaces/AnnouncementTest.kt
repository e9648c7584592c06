package com.syrino.android.features.spaces

import android.content.Intent
import android.net.Uri
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An announcement, reached by its link, shows its text. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementTest {
    @Test
    fun announcementLinkShowsIt() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", 0)
        it.signInThroughApp("alice")
        val announcement = it.server.createAnnouncement(space, User.current().id, "Garden opens Monday")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/announcements/$announcement")))
        it.settle(20_000, 1_000) { FeedScreens.shows(it, "Garden opens Monday") }
        assertTrue("Not shown: ${it.shownFragment()} ${SpaceScreens.dialogTexts(it)}", FeedScreens.shows(it, "Garden opens Monday"))
    }
}
