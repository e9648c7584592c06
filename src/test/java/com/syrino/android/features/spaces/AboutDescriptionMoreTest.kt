package com.syrino.android.features.spaces

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.features.about.screens.HtmlBreakoutFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A long description on the network's About page is cut with a See more, which opens the whole of it on its own page. */
@RunWith(RobolectricTestRunner::class)
class AboutDescriptionMoreTest {
    @Test
    fun seeMoreOpensTheWholeDescription() = StartHarness().use {
        val network = it.server.networkId()
        it.server.setNetworkSetting(network, "description", (1..60).joinToString("") { n -> "<p>Rule $n of the house</p>" })
        it.signInThroughApp("alice")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/about")))
        it.settle(20_000, 1_000) { it.shows(it.string("see_more")) }

        it.click(it.string("see_more"))
        it.settle(20_000, 1_000) { it.shownFragments().any { f -> f is HtmlBreakoutFragment } }
        // the breakout shows the whole text, uncut, with no See more of its own
        fun texts(v: View): List<String> = if (!v.isShown) emptyList() else (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> texts(g.getChildAt(i)) } } ?: emptyList())
        val shown = it.shownFragments().filterIsInstance<HtmlBreakoutFragment>().firstOrNull()?.view?.let { v -> texts(v) } ?: emptyList()
        assertTrue("No breakout: ${it.shownFragment()} $shown", shown.any { t -> "Rule 60 of the house" in t } && it.string("see_more") !in shown)
        assertEquals(listOf<String>(), SpaceScreens.dialogTexts(it))
    }
}
