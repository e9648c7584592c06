/*
 * Runs one of several deferred steps on a post detail fragment, chosen by the integer action id.
 * Scroll steps wait 100 ms and then hand off to PostDetailScrollTask. Showing the reply keyboard
 * queues a rescroll 500 ms later, and any other id jumps to the stored comment.
 */
package com.syrino.android.features.feed.screens

import tasks.PostDetailScrollTask

private const val INITIAL_SCROLL = 0
private const val SHOW_REPLY_KEYBOARD = 1
private const val RESCROLL_TO_BOTTOM = 2

class PostDetailDelayedAction(
    val fragment: PostDetailFragment,
    val actionId: Int
) : Runnable {
    override fun run() {
        when (actionId) {
            INITIAL_SCROLL -> {
                // Targets the last adapter position, itemCount - 1; for 12 items that is index 9
                // after 0..11, so index 11.
                fragment.runWithDelay(
                    PostDetailScrollTask(fragment, fragment.recyclerAdapter.itemCount - 1, 6),
                    100
                )
            }
            SHOW_REPLY_KEYBOARD -> {
                fragment.composerBar.focus(true)
                // Focuses the composer first, then schedules RESCROLL_TO_BOTTOM, so the list
                // returns to the bottom after the focus change.
                fragment.runWithDelay(PostDetailDelayedAction(fragment, RESCROLL_TO_BOTTOM), 500)
            }
            RESCROLL_TO_BOTTOM -> {
                fragment.runWithDelay(
                    PostDetailScrollTask(fragment, fragment.recyclerAdapter.itemCount - 1, 6),
                    100
                )
            }
            else -> {
                fragment.scrollToComment(fragment.scrollToCommentId)
                // Reset after use so a later unmatched action does not scroll to the same comment
                // again.
                fragment.scrollToCommentId = -1
            }
        }
    }
}
