package com.syrino.android.app.navigation.deeplink

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A member's link handed to MainActivity opens their profile; a bundle's link after it opens the bundle's page; a link
 * to a space's feed tab then opens that space on its feed.
 */
@RunWith(RobolectricTestRunner::class)
class MemberAndBundleLinksTest {
    @Test
    fun memberAndBundleLinksOpenTheirPages() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", 0)
        val bundle = it.server.createBundle(network, "Garden plan", 500, "month", space)
        val ben = it.signUp("ben@example.com", "ben-password", "ben").getLong("id")
        val orchard = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Orchard", "public", 0)
        it.server.createPost(orchard, ben, "Apples are in")
        it.signInThroughApp("mia")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/members/$ben")))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f.javaClass.simpleName.endsWith("ProfileFragment") } && it.shows("ben Start") }
        assertTrue("No profile shown: ${it.shownFragment()}", it.shownFragments().any { f -> f.javaClass.simpleName.endsWith("ProfileFragment") } && it.shows("ben Start"))

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/bundles/$bundle")))
        it.settle(30_000, 1_000) { it.shows("Garden plan") }
        assertTrue("No bundle shown: ${it.shownFragment()}", it.shows("Garden plan"))

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$orchard/feed")))
        val shown = { it.shownFragments().filterIsInstance<SolmeBexFragment>().map { f -> f.spaceId } }
        it.settle(30_000, 1_000) { shown() == listOf(orchard) && it.shows("Apples are in") }
        assertTrue("No space feed shown: ${it.shownFragment()}", shown() == listOf(orchard) && it.shows("Apples are in"))
    }
}
