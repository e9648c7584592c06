/*
 * Wraps one FeedData record as an observable, serializable card, and builds the right card subtype
 * from feed, post or search-result data. The companion factories pick a subtype from flags on the
 * data and then call onFeedDataUpdated once if the card is non-empty. The feedData setter does the
 * same on each later non-empty assignment, so subclasses get the hook both when the card is
 * created and when its data is updated.
 */
package com.syrino.android.features.feed.models

import androidx.annotation.CallSuper
import androidx.databinding.BaseObservable
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.cards.space.SpaceCard
import timber.log.Timber
import java.io.Serializable

open class FeedCard(feedData: FeedData) : BaseObservable(), Serializable {
    var feedData: FeedData = feedData
        set(newValue) {
            field = newValue
            // Empty data is still stored but does not fire the hook, so subclasses only react to
            // populated data.
            if (newValue.isNotEmpty()) onFeedDataUpdated()
        }

    val id: String
        get() = feedData.id

    val position: Long
        get() = feedData.position

    /**
     * Resolved on every read from the navigator's current non-dialog fragment, so it follows
     * navigation rather than anything in the card's own data; contextTheme inherits this
     * behaviour.
     */
    open val contextSpace: OwnableSpace
        get() = SpaceContext.getPrimarySpace(FragmentNavigator.getCurrentFragmentNonDialog())

    open val contextTheme: ThemeData
        get() = contextSpace.theme

    fun isEmpty() = feedData.isEmpty()
    fun isNotEmpty() = feedData.isNotEmpty()

    companion object {
        fun empty(feedData: FeedData = FeedData()) = FeedCard(feedData)

        fun createFromFeedData(feedData: FeedData): FeedCard {
            val card: FeedCard = when {
                feedData.isPost -> PostCard.create(feedData)
                feedData.isPrompt -> PromptSetCard.create(feedData)
                else -> empty(feedData)
            }

            // The constructor assigns feedData without running the custom setter, so the hook has
            // to be fired here; an empty card skips it just as the setter would.
            if (card.isNotEmpty()) card.onFeedDataUpdated()

            return card
        }

        fun createFromPostData(postData: PostData): FeedCard =
            createFromFeedData(FeedData.fromPostData(postData))

        fun fromFeedDataList(feedDataList: List<FeedData>): List<FeedCard> = feedDataList.map(::createFromFeedData)

        fun fromPostDataList(postDataList: List<PostData>): List<FeedCard> = postDataList.map(::createFromPostData)

        fun fromSearchResultDataList(searchResultDataList: List<SearchResultData>): List<FeedCard> =
            searchResultDataList.map(::createFromSearchResultData)

        // Posts go through createFromPostData, which already fires the hook via
        // createFromFeedData; the space branch bypasses that path, so it fires the hook itself.
        fun createFromSearchResultData(searchResultData: SearchResultData): FeedCard {
            return when {
                searchResultData.isPost -> {
                    createFromPostData(searchResultData.post)
                }
                searchResultData.isSolmeBex -> {
                    SpaceCard.create(
                        FeedData.fromSearchResult(searchResultData)
                    ).also { if (it.isNotEmpty()) it.onFeedDataUpdated() }
                }
                else -> {
                    // Unrecognised kinds fall back to a plain FeedCard, so a mapped list keeps
                    // exactly one entry per search result.
                    Timber.w("Unsupported Search Result Data: $searchResultData")
                    empty(FeedData.fromSearchResult(searchResultData))
                }
            }
        }
    }

    /// Invoked after non-empty feed data has been set on this card
    @CallSuper
    open fun onFeedDataUpdated() {
        // no-op
    }
}
