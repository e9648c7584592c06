package com.syrino.android.features.live.models

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Ready to go's boost (upgrade) button, beside the live time left, closes it, and with it the live screen, and opens
 * the network's upgrade page at the link the server gives (a billing page: billing isn't rebuilt, so it offers no
 * purchase) on the main screen that comes back; the page returns to the app, leaving no dialog over it, and the main screen takes taps. Its own class: the tests of a class share the server, and a second visit to the drawer's
 * Go live row within GoLiveTest found it gone.
 */
@RunWith(RobolectricTestRunner::class)
class ReadyToGoUpgradeTest {
    @Test
    fun boostButtonOpensTheUpgradePage() = StartHarness().use { start ->
        val session = ChatSession(start)
        signInHost(start, session, 0)
        val main = start.activity
        val live = openReadyToGo(start)
        start.settle(stableMs = 0) { start.shows(start.string("live_engagement_boosts_usage_template").substringBefore(":")) }
        start.clickIcon(R.drawable.arrow_tip_forward, finger = true)
        fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> webViews(g.getChildAt(i)) } }.orEmpty()
        // the page's url, in a shown window of the main activity (not in the live screen's, which closes)
        val url = { start.windows().flatMap { w -> webViews(w) }.filter { w -> generateSequence(w.context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>().first().let { it === main && !it.isFinishing } }.firstNotNullOfOrNull { w -> shadowOf(w).lastLoadedUrl } }
        start.settle(stableMs = 0) { live.get().isFinishing }
        start.returnFrom(live)
        start.settle(stableMs = 0) { url() != null }
        assertEquals(start.server.url + "web/networks/${session.network}/billing/upgrade", url())
        // Back's close asks the page (canClose), whose script returns to the app through the MBAndroid bridge: the test
        // host's WebView runs no script, so the test calls the bridge as the served page's script does
        val web = start.windows().flatMap { w -> webViews(w) }.first { shadowOf(it).lastLoadedUrl == url() }
        val page = start.call("GET", url()!!.removePrefix(start.server.url), "", "")
        assertTrue(page, page.contains("canClose: function() { MBAndroid.returnToApp('{}')"))
        start.clickIcon(R.drawable.close_24, finger = true)
        start.settle(stableMs = 0)
        assertEquals("!M ? true : M.MobileApps.canClose()", shadowOf(web).lastEvaluatedJavascript)
        (shadowOf(web).getJavascriptInterface("MBAndroid") as WebJSHooks).returnToApp("{}")
        // the page closes after its refreshes, and no dialog (the refreshes' loading dialog) stays over the main screen
        start.settle(stableMs = 500) { start.windows().size == 1 }
        assertEquals(1, start.windows().size)
        // the main screen takes taps: its bottom tab opens search
        start.clickTab(TabAdapter.SEARCH_POSITION)
        start.settle(stableMs = 1_000) { start.shownFragments().any { it is SearchFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is SearchFragment })
    }
}
