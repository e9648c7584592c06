package com.syrino.android.features.detail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.views.IconWithTextView
import androidx.core.widget.ImageViewCompat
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

    /** Opens the post from its card in the feed that the main screen shows (the member's space's) by a tap on its [text], as a member does. */
    fun openFromFeed(start: StartHarness, text: String) {
        start.settle(30_000, 1_000) { start.shownFragments().any { it is BaseFeedFragment } && FeedScreens.shows(start, text) }
        start.click(text)
        start.settle(30_000, 1_000) { start.shownFragments().any { it is PostDetailFragment } && start.view<View>(R.id.cheer_button) != null }
    }

    /** The action bar button [id] (cheer_button, comment_button) of the card in the shown feed, once no post's detail is over it. */
    fun cardButton(start: StartHarness, id: Int): IconWithTextView? = start.shownFragments().takeIf { f -> f.none { it is PostDetailFragment } }
        ?.filterIsInstance<BaseFeedFragment>()?.lastOrNull()?.view?.findViewById<IconWithTextView>(id)?.takeIf { it.isShown }

    /** The tint of an action bar button's icon (the link colour once cheered). */
    fun iconTint(button: ViewGroup): Int? = (0 until button.childCount).map { button.getChildAt(it) }
        .firstOrNull { it is ImageView && it.isShown }?.let { ImageViewCompat.getImageTintList(it as ImageView)?.defaultColor }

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
