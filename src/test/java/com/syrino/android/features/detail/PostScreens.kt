package com.syrino.android.features.detail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.features.settings.fragments.currentUserOnServer
import com.syrino.android.start.StartHarness
import org.json.JSONObject

/** What the post menu tests share: a post opened by its link, its title bar's "…" menu, and the signed-in user as the server keeps it. */
internal object PostScreens {
    /** Opens the post by its link handed to the app in an intent, as Android hands a tapped link. */
    fun openPost(start: StartHarness, link: String, text: String) {
        start.deliver(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        start.settle(30_000, 1_000) { FeedScreens.shows(start, text) }
    }

    /** Taps the "…" icon at the right of the post's title bar. */
    fun menu(start: StartHarness) {
        val bar = start.view<ViewGroup>(R.id.top_bar_layout) ?: error("No title bar on ${start.shownFragment()}: ${texts(start.windows().last())}")
        fun icons(v: View): List<View> = if (v is ImageView && v.drawable != null && v.isShown) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> icons(g.getChildAt(i)) } }.orEmpty()
        var more = icons(bar).lastOrNull() ?: error("No icon in the title bar")
        while (!more.isClickable) more = more.parent as View
        check(more.performClick())
        start.settle(stableMs = 1_000)
    }

    private fun texts(v: View): List<String> = (if (v is TextView && v.text.isNotBlank()) listOf(v.text.toString()) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> texts(g.getChildAt(i)) } } ?: emptyList())

    fun me(start: StartHarness) = JSONObject(currentUserOnServer(start).inputStream.bufferedReader().readText())
}
