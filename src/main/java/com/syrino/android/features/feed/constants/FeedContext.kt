package com.syrino.android.features.feed.constants

/**
 * Where a card is shown, as the Int code that feed hosts report (FeedScreenHost.hostContext).
 */
object FeedContext {
    const val NONE = -1
    const val GLOBAL = 0
    const val CONTEXTUAL = 1
    const val DETAIL = 10
    const val COMMENTS = 11

    /** The post's own screen (detail or comments), where the post is already open. */
    @JvmStatic
    fun isDetailMode(feedContext: Int): Boolean = feedContext >= DETAIL

    /** A context of a real screen, not the placeholder of a card shown outside any host. */
    @JvmStatic
    fun isValidContext(feedContext: Int): Boolean = feedContext > NONE
}
