/*
 * Focuses the composer and then, 500 ms later, scrolls to the given comment, or scrolls at once,
 * depending on the task number. Tasks 0 and 1 reschedule themselves as tasks 3 and 2, and both of
 * those only scroll.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.features.content.shared.data.Comment

class PostDetailCommentTask(
    private val fragment: PostDetailFragment,
    private val comment: Comment,
    private val task: Int
) : Runnable {

    override fun run() {
        when (task) {
            0 -> {
                fragment.composerBar.focus()
                fragment.runWithDelay(PostDetailCommentTask(fragment, comment, 3), 500L)
            }
            1 -> {
                fragment.composerBar.focus()
                fragment.runWithDelay(PostDetailCommentTask(fragment, comment, 2), 500L)
            }
            2 -> {
                fragment.scrollToComment(comment.id)
            }
            else -> {
                fragment.scrollToComment(comment.id)
            }
        }
    }
}
