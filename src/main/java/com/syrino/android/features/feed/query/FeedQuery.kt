/*
 * Shared base for feed queries: each one supplies a feed key and a test for whether a card belongs
 * to it, and takes its request parameters from a paginator that can be replaced.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.data.query.Paginator
import com.syrino.android.features.feed.models.FeedCard

/**
 * Base query class used to load feed cards.
 */
abstract class FeedQuery(
    var paginator: Paginator
    )
{
    abstract fun getFeedKey(): String

    abstract fun isCardContextual(card: FeedCard): Boolean

    fun getPaginatorQueryMap() : Map<String, String> = paginator.buildQueryMap()
}
