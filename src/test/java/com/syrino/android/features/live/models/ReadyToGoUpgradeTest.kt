package com.syrino.android.features.live.models

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.syrino.android.R
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Ready to go's boost (upgrade) button, beside the live time left, closes it and opens the network's upgrade page
 * at the link the server gives (a billing page: the stand-in serves none). Its own class: the tests of a class share
 * the server, and a second visit to the drawer's Go live row within GoLiveTest found it gone.
 */
@RunWith(RobolectricTestRunner::class)
class ReadyToGoUpgradeTest {
    @Test
    fun boostButtonOpensTheUpgradePage() = StartHarness().use { start ->
        val session = ChatSession(start)
        signInHost(start, session, 0)
        openReadyToGo(start)
        start.settle(stableMs = 0) { start.shows(start.string("live_engagement_boosts_usage_template").substringBefore(":")) }
        start.clickIcon(R.drawable.arrow_tip_forward, finger = true)
        fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> webViews(g.getChildAt(i)) } }.orEmpty()
        val url = { start.windows().flatMap { w -> webViews(w) }.firstNotNullOfOrNull { w -> shadowOf(w).lastLoadedUrl } }
        start.settle(stableMs = 0) { url() != null }
        assertEquals(start.server.url + "web/networks/${session.network}/billing/upgrade", url())
    }
}
