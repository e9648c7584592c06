/*
 * Moves the fragment's list to position, animating when animate is true and jumping directly
 * otherwise.
 */
package com.syrino.android.features.chat.fragments

suspend fun scrollToItemCoroutine(
    animate: Boolean,
    fragment: BaseConversationDetailFragment,
    position: Int
) {
    if (animate) {
        fragment.listState.animateScrollToItem(position)
    } else {
        fragment.listState.scrollToItem(position)
    }
}
