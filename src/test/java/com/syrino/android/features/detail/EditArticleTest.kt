package com.syrino.android.features.detail

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Editing my article: the post menu's Edit opens the network's web page that edits it. */
@RunWith(RobolectricTestRunner::class)
class EditArticleTest {
    @Test
    fun editOpensTheArticlesWebPage() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("ivy")
        val article = JSONObject(it.call("POST", "networks/$network/posts", "Bearer " + AppSession.userToken,
            """{"type":"article","title":"Mulch guide","text":"Straw works"}""")).getLong("id")
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$article", "Mulch guide")

        PostScreens.menu(it)
        it.click(it.string("edit"))
        fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> webViews(g.getChildAt(i)) } }.orEmpty()
        val url = { it.windows().flatMap { w -> webViews(w) }.firstNotNullOfOrNull { w -> shadowOf(w).lastLoadedUrl } }
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is WebFragment } && url() != null }
        assertTrue("${it.shownFragment()}: ${url()}", url()?.contains("articles/$article/edit") == true)
    }
}
