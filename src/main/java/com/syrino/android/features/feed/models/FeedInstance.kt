/*
 * Keeps an ordered list of feed card ids for one FeedQuery and exposes it as a forward-only
 * pageable collection; the cards themselves are stored in Feed and read back from it by id.
 * fetchNext asks NetworkPresenter for the next page, and handleFetchedCards then stores the cards,
 * appends new ids, advances the query's paginator and reports the count. Dynamic add, refresh and
 * remove edit idList on the UI thread, then notify the attached change listener and the after-add
 * or after-remove actions. Cards can be staged as pending and later committed to replace the whole
 * list.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.DynamicIndexablePageableModel
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.feed.query.EmptyFeedQuery
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import java.io.Serializable
import timber.log.Timber

class FeedInstance(val query: FeedQuery) : DynamicIndexablePageableModel<FeedCard>, Serializable {
    val idList = ArrayList<String>()
    /**
     * Marked transient, so Java serialization of the instance skips the listener and it must be
     * attached again after deserialization.
     */
    @Transient var dynamicChangeListener: DynamicIndexablePageableModel.ChangeListener<FeedCard>? = null
    private val pendingCards = ArrayList<FeedCard>()

    override var hasNext = true
        private set

    var onAfterDynamicAdd: MNAction? = null
    var onAfterDynamicRemove: MNAction? = null
    private var onAfterFetch: MNBiConsumer<Boolean, Int>? = null

    /**
     * Takes ids from the front of the list, which is where dynamic adds are inserted.
     */
    val topFeedIds: List<String>
        get() = idList.take(AppConfig.lastSeenFeedIdsCap)

    //region DYNAMIC CHANGES
    override fun attachDynamicChangeListener(listener: DynamicIndexablePageableModel.ChangeListener<FeedCard>?) {
        Timber.d("Attaching Dynamic Change Listener...")
        this.dynamicChangeListener = listener
    }

    override fun signalCollectionStale() {
        AppUtil.runOnUiThread {
            dynamicChangeListener?.onCollectionStale()
        }
    }

    override fun dynamicAdd(item: FeedCard, forceAdd: Boolean) {
        AppUtil.runOnUiThread {
            // The duplicate check runs inside the UI-thread block; passing forceAdd skips it, so
            // the same id can then appear twice.
            if (forceAdd || !hasCard(item.id)) {
                idList.add(0, item.id)
                dynamicChangeListener?.onItemAdded(item, 0)
                onAfterDynamicAdd?.run()
            }
        }
    }

    override fun dynamicRefresh(item: FeedCard) {
        AppUtil.runOnUiThread {
            // Matching is by id only, so a different card object with the same id is found; -1
            // means the card is absent, and then nothing is notified.
            val position = getItemPosition(item)
            if (position != -1) {
                dynamicChangeListener?.onItemChanged(item, position)
            }
        }
    }

    override fun dynamicRemove(item: FeedCard) {
        AppUtil.runOnUiThread {
            val position = getItemPosition(item)
            if (position != -1) {
                idList.removeAt(position)
                dynamicChangeListener?.onItemRemoved(item, position)
                onAfterDynamicRemove?.run()
            }
        }
    }
    //endregion

    //region PAGINATED
    override val loadStrategy = InfiniteLoadStrategy.FORWARD

    /**
     * Resets ids, paginator and hasNext together so the next fetchNext starts again from the first
     * page; no listener is told that the list was cleared.
     */
    override fun clear() {
        idList.clear()
        query.paginator.reset()
        hasNext = true
    }

    override suspend fun fetchNext(
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>,
    ) {
        NetworkPresenter.getFeed(
            handler = FragmentNavigator.subscriptionHandler,
            query = query,
            onSuccess = { cards ->
                handleFetchedCards(this, onSuccess, cards)
            },
            onError = { error -> onError.accept(error) }
        )
    }

    override suspend fun fetchPrevious(
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>,
    ) {
        // Backward paging is never offered (hasPrevious is false), so every call is answered with
        // a badApplicationState error through onError.
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override val count: Int get() = idList.size
    /**
     * Each next() resolves its id through Feed at that moment, and hasNext rereads count, so
     * changes made to idList during iteration are seen.
     */
    override fun iterator(): Iterator<FeedCard> = object : Iterator<FeedCard> {
        var index = 0

        override fun hasNext(): Boolean = index < count
        override fun next(): FeedCard = getItem(index++)
    }

    override fun getItem(index: Int): FeedCard = Feed.get(idList[index])

    override fun getItemPosition(item: FeedCard): Int =
        idList.indexOfFirst { item.id == it }

    override val hasPrevious: Boolean get() = false
    //endregion

    val hasPendingCards: Boolean get() = pendingCards.isNotEmpty()

    fun commitPendingCards() {
        clear()
        if (pendingCards.isNotEmpty()) {
            // Walking from the last pending card down and inserting each one at index 0 keeps the
            // order: pending [A, B, C] is added as C, then B, then A, ending as [A, B, C]. Passing
            // forceAdd true skips the duplicate check.
            for (i in pendingCards.lastIndex downTo 0) {
                val card = pendingCards[i]
                Feed.storeCard(card, false)
                dynamicAdd(card, true)
            }
        }
        pendingCards.clear()
    }

    fun setPendingIdCards(pendingCards: List<FeedCard>) {
        this.pendingCards.clear()
        this.pendingCards.addAll(pendingCards)
    }

    /**
     * Only a SpaceFeedQuery can match. With the default secondarySpaceId of -1, a query (5, no
     * secondary) matches the call (5), while a query (5, 7) matches only the call (5, 7).
     */
    fun isMatchingSpaceFeed(spaceId: Long, secondarySpaceId: Long = -1) =
        (query as? SpaceFeedQuery)?.let { feedQuery ->
            val primarySpaceIdsMatch = feedQuery.spaceId == spaceId
            val secondarySpaceIdsMatch = (!feedQuery.hasSecondarySpace && secondarySpaceId == -1L)
                    || (feedQuery.hasSecondarySpace && feedQuery.secondarySpaceId == secondarySpaceId)

            primarySpaceIdsMatch && secondarySpaceIdsMatch
        } ?: false

    fun isQueryDefaultSpaceFeed(space: Space) = isQueryDefaultForSpace(this, space.id)
    fun isQueryDefaultSpaceFeed(space: OwnableSpace) = isQueryDefaultForSpace(this, space.id)

    fun hasCard(id: String) = idList.contains(id)

    fun setOnAfterDynamicAddListener(listener: MNAction) {
        onAfterDynamicAdd = listener
    }

    fun setOnAfterDynamicRemoveListener(listener: MNAction) {
        onAfterDynamicRemove = listener
    }

    fun setOnAfterFetchListener(listener: MNBiConsumer<Boolean, Int>) {
        onAfterFetch = listener
    }

    companion object {
        fun empty() = FeedInstance(EmptyFeedQuery())

        fun handleFetchedCards(
            feedInstance: FeedInstance,
            onSuccess: MNConsumer<Int>,
            cards: List<FeedCard>,
        ) {
            cards.forEach { card ->
                Feed.storeCard(card, false)
                // Two fetches of one feed (a refresh of a feed left open and the feed that a new post opens) add no card twice
                if (!feedInstance.hasCard(card.id)) feedInstance.idList.add(card.id)
            }

            // Read before the paginator is advanced below, so it describes the page just received
            // rather than the next one.
            val isFirstPage = feedInstance.query.paginator.isFirstPage()
            val firstPageQuery = feedInstance.query as? SpaceFeedQuery
            // Only a space feed with no secondary space, on its first page, updates that space's
            // remote top feed ids.
            if (firstPageQuery != null
                && isFirstPage
                && !firstPageQuery.hasSecondarySpace) {
                OwnableSpace.get(firstPageQuery.spaceId).feedFeature.updateRemoteTopFeedIds(feedInstance)
            }

            when (val paginator = feedInstance.query.paginator) {
                is PositionPaginator -> {
                    // The next position cursor is the position of the last card in the whole list,
                    // or -1 when the list is empty.
                    paginator.next(
                        if (feedInstance.count == 0) -1L
                        else feedInstance.getItem(feedInstance.idList.lastIndex).feedData.position
                    )
                }
                is PagePaginator -> {
                    // An empty list resets page counting before advancing, so the following fetch
                    // asks for the page after the first.
                    if (feedInstance.count == 0) paginator.reset()
                    paginator.next()
                }
                else -> {
                    Timber.w("Unsupported Paginator: ${paginator::class.java.name} " +
                            "(Feed: ${feedInstance.query.getFeedKey()})")
                }
            }

            // An empty page ends paging; any non-empty page, even one whose ids were all
            // duplicates, keeps hasNext true.
            feedInstance.hasNext = cards.isNotEmpty()
            onSuccess.accept(cards.size)
            AppUtil.runOnUiThread {
                // The Boolean is true when the fetch went past the first page. The Int is the
                // number of cards returned, not the number of new ids.
                feedInstance.onAfterFetch?.accept(!isFirstPage, cards.size)
            }
        }

        private fun isQueryDefaultForSpace(feedInstance: FeedInstance, spaceId: Long): Boolean {
            // Passes no secondary space, so a feed with a secondary space is never treated as the
            // default.
            val isSpaceFeed = feedInstance.isMatchingSpaceFeed(spaceId)
            val feedQuery = feedInstance.query as? SpaceFeedQuery
            // A query that is not a SpaceFeedQuery always counts as not default.
            val isDefaultQueryForSpace = (feedQuery?.filter?.isDefault ?: false) && isSpaceFeed

            val querySummaryString = if(feedQuery != null) {
                "Space: $spaceId, " +
                        "Secondary Space: ${feedQuery.secondarySpaceId}, " +
                        "isDefault: ${feedQuery.filter.isDefault}"
            } else {
                feedInstance.query.simpleName()
            }

            Timber.d("isQueryDefaultSpaceFeed($spaceId, -1): $querySummaryString = $isDefaultQueryForSpace")

            return isDefaultQueryForSpace
        }
    }
}
