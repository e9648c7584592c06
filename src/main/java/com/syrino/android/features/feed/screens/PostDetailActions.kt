/*
 * Runs one of several post detail screen actions, chosen by the number given at construction. The
 * actions focus or idle the composer, show a tap-to-update badge, start a comment, refresh list
 * rows after a load, refresh the post in a coroutine, refresh composer touch handling, or fetch
 * comments. Action 4 can chain into a PostDetailDelayedAction posted on the fragment.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.views.StickyToastView
import listeners.PostDetailClickListener

import java.io.Serializable

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PostDetailActions(
        private val fragment: PostDetailFragment,
        private val action: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (action) {
            0 -> {
                fragment.composerBar.focus()
            }
            1 -> {
                // The badge's style, title, icon and click listener are all set before the show
                // flag is switched on.
                fragment.setFloatingBadgeStyle(ifDarkLight(StickyToastView.Style.DARK, StickyToastView.Style.DEFAULT_INVERTED))
                fragment.setFloatingBadgeTitle(fragment.resolveString(R.string.tap_to_update).uppercase())
                fragment.setFloatingBadgeIcon(R.drawable.refresh_16)
                fragment.setFloatingBadgeClickListener(PostDetailClickListener(fragment, 5))
                fragment.setShouldShowFloatingBadge(true)
            }
            2 -> {
                fragment.composerBar.model.markIdle()
            }
            3 -> {
                fragment.startComment()
            }
            4 -> {
                // Refreshes every row after position 0; with 8 items, for example, this notifies
                // positions 1 to 7.
                fragment.recyclerAdapter.notifyItemRangeChanged(1, fragment.recyclerAdapter.itemCount -1)

                // A pending new comment wins, and its flag is cleared first so it fires once. Only
                // when no new comment is pending does a scroll target of 0 or higher schedule the
                // scroll action.
                if (fragment.startNewComment) {
                    fragment.startNewComment = false
                    fragment.post(PostDetailDelayedAction(fragment, 1))
                } else if (fragment.scrollToCommentId > -1L) {
                    fragment.post(PostDetailDelayedAction(fragment, 3))
                }
            }
            5 -> {
                // refreshPost suspends, so it runs in the fragment's lifecycle scope, which
                // cancels it when that lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.refreshPost()
                }
            }
            6 -> {
                fragment.refreshComposerTouch()
            }
            7 -> {
                fragment.fetchCommentsIfEnabled()
            }
            else -> {
                fragment.refreshComposerTouch()
            }
        }
    }
}
