package com.syrino.android.features.spaces

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A collection's card opens its space; once joined there, back on the collection its card opens the space again. */
@RunWith(RobolectricTestRunner::class)
class CollectionCardTest {
    @Test
    fun cardOpensItsSpaceBeforeAndAfterAJoin() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob").getLong("id")
        val collection = it.server.createCollection(network, "Groups")
        val space = it.server.createSpace(network, collection, "Garden", "public", bob)
        val members = { FeedScreens.read(it, "networks/$network/spaces/$space").getJSONObject("solme_bex").getInt("member_count") }
        it.signInThroughApp("alice")
        val onSpace = { it.shownFragments().any { f -> f is SolmeBexFragment } }
        val onCollection = { it.shownFragments().any { f -> f is SolmeBexCollectionFragment } && !onSpace() }

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/collections/$collection")))
        it.settle(30_000, 1_000) { onCollection() && it.shows("Garden") }
        it.click("Garden")
        it.settle(30_000, 1_000) { onSpace() && it.shows(it.string("join")) }
        it.click(it.string("join"))
        it.settle(15_000, 1_000) { members() == 2 }
        assertEquals(2, members())

        it.activity.onBackPressed()
        it.settle(30_000, 1_000) { onCollection() && it.shows("Garden") }
        assertTrue("Not back on the collection: ${it.shownFragment()}", onCollection())
        it.click("Garden")
        it.settle(30_000, 1_000) { onSpace() }
        assertTrue("The joined space's card opened nothing: ${it.shownFragment()}", onSpace())
    }
}
