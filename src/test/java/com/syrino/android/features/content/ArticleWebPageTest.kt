package com.syrino.android.features.content

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.syrino.android.R
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An article is written on the network's web page: the create button, a space, then Article, opens that page in the app. */
@RunWith(RobolectricTestRunner::class)
class ArticleWebPageTest {
    @Test
    fun articleOpensTheNetworksArticlePage() = StartHarness().use {
        val network = it.server.networkId()
        // Articles are the hosts' to write: owen hosts Garden.
        val owen = it.signUp("owen@example.com", "owen-password", "owen").getLong("id")
        it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", owen, "feed", "member_list", "chat") // no Events tab, so the drawer's Events row is the one tapped
        it.signInAs("owen@example.com", "owen-password")
        it.openDrawer("Events") { it.shownFragment().contains("Event") }
        it.clickIcon(R.drawable.add_24)
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is GlobalCreationFragment } && it.shows("Garden") }
        it.click("Garden")
        it.settle(15_000, 1_000) { it.shows(it.string("article")) }
        it.click(it.string("article"))

        fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> webViews(g.getChildAt(i)) } }.orEmpty()
        val url = { it.windows().flatMap { w -> webViews(w) }.firstNotNullOfOrNull { w -> shadowOf(w).lastLoadedUrl } }
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is WebFragment } && url() != null }
        assertTrue("${it.shownFragment()}: ${url()}", url()?.contains("articles/new") == true)
    }
}
