package com.syrino.android.features.spaces

import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A collection's cards on the main screen: a space's Join makes the member one, and the joined space's card opens it. */
@RunWith(RobolectricTestRunner::class)
class CollectionCardsTest {
    @Test
    fun joinedSpacesCardOpensTheSpace() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", 0)
        it.signInThroughApp("alice")
        it.settle(20_000, 1_000) { FeedScreens.shows(it, "Garden") }

        it.click(it.string("join"))
        it.settle(15_000, 1_000) { FeedScreens.shows(it, it.string("joined")) }
        it.click("Garden")
        val shown = { it.shownFragments().filterIsInstance<SolmeBexFragment>().map { f -> f.spaceId } }
        it.settle(20_000, 1_000) { shown().isNotEmpty() }
        assertEquals("${it.shownFragment()} ${SpaceScreens.dialogTexts(it)}", listOf(space), shown())
    }
}
