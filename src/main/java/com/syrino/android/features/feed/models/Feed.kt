/*
 * Keeps one registry of feed cards keyed by string id and one of feed instances keyed by their
 * query's feed key, and passes card changes on to the instances that show them. Each card is held
 * once in cards, and storeCard, removeCard and refreshCard send a change to instances through
 * dynamicAdd, dynamicRemove and dynamicRefresh. Instances are created on demand from a FeedQuery
 * and reused by key, while space lookups scan instances with isMatchingSpaceFeed. Realtime
 * payloads are matched to cards or spaces and trigger refreshes or indicator checks. Both maps are
 * cleared at session initialize, shutdown and terminate.
 */
package com.syrino.android.features.feed.models

import android.os.Bundle
import app.results.FeedUpdateConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.SessionModel
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.navigation.FeedNavigator
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Handles the relationship between Feed Cards and multiple Feeds.
 */
object Feed : SessionModel {

    //A centralized store to reference cards
    private val cards: LinkedHashMap<String, FeedCard> = linkedMapOf()
    //Tracks all active feed instances
    private val feedInstances: LinkedHashMap<String, FeedInstance> = linkedMapOf()

    /**
     * Builds a fresh list of every instance whose hasCard reports the id; when no instance holds
     * the card the list is empty and callers do nothing.
     */
    private fun getFeedInstancesWithCard(card: String): ArrayList<FeedInstance> {
        val instances: ArrayList<FeedInstance> = arrayListOf()

        feedInstances.values.forEach { instance ->
            if (instance.hasCard(card)) {
                instances += instance
            }
        }

        return instances
    }

    /**
     * Finds a post card for the given ID. Searches through registered cards so it is not
     * necessarily API call.
     */
    fun findPostCard(postId: Long): PostCard? {
        // Scans cards in insertion order and returns the first PostCard with that postId, matching
        // on the card's field rather than on its map key as getPostCard does.
        cards.values.forEach { card ->
            if (card is PostCard && card.postId == postId) {
                return card
            }
        }
        return null
    }

    /**
     * Finds all registered post cards whose main video uses the given external asset.
     */
    fun findPostsWithVideoAsset(assetId: Long): List<FeedCard> {
        // Returns every match, so several posts that share one asset are all found; the list is
        // empty when none match.
        return cards.values.filter { card ->
            card is PostCard && card.mainVideoExternalAssetId == assetId
        }
    }

    /**
     * Keeps instance creation order; the default linkedSpaceId of -1 is passed unchanged to
     * isMatchingSpaceFeed.
     */
    fun getFeedInstancesMatchingSpace(spaceId: Long, linkedSpaceId: Long = -1): ArrayList<FeedInstance> {
        val instances: ArrayList<FeedInstance> = arrayListOf()

        feedInstances.values.forEach { instance ->
            if (instance.isMatchingSpaceFeed(spaceId, linkedSpaceId)) {
                instances += instance
            }
        }

        return instances
    }

    @JvmStatic
    operator fun get(id: String): FeedCard {
        // An unknown id gives FeedCard.empty() instead of null, so callers must test isNotEmpty,
        // as the signal methods below do.
        return cards[id]
            ?: FeedCard.empty()
    }

    @JvmStatic
    fun getFeedInstance(feedKey: String): FeedInstance? {
        return feedInstances[feedKey]
    }

    @JvmStatic
    fun getFeedInstanceForSpace(spaceId: Long, secondarySpaceId: Long = -1): FeedInstance? {
        // Picks the earliest created matching instance; null when no instance matches the space.
        return getFeedInstancesMatchingSpace(spaceId, secondarySpaceId).firstOrNull()
    }

    @JvmStatic
    fun getOrCreateFeedInstance(query: FeedQuery): FeedInstance {
        // The feed key is an instance's identity: a second query with an equal key gets the
        // existing instance, and that second query object is not kept.
        var instance: FeedInstance? = feedInstances[query.getFeedKey()]

        if (instance == null) {
            Timber.d("Creating Feed Instance: ${query.getFeedKey()}")
            instance = FeedInstance(query)
            feedInstances[query.getFeedKey()] = instance
        }

        return instance
    }

    @JvmStatic
    fun getOrCreateFeedInstanceForSpace(space: OwnableSpace, secondarySpaceId: Long = -1): FeedInstance {
        // Looks up by space match rather than by feed key, so an instance built from a different
        // query for the same space is reused; only when none matches is a new SpaceFeedQuery
        // registered under its own key.
        var feedInstance: FeedInstance? = getFeedInstanceForSpace(space.id, secondarySpaceId)
        if (feedInstance == null) {
            val feedQuery = SpaceFeedQuery.create(space, secondarySpaceId)
            feedInstance = FeedInstance(feedQuery)
            feedInstances[feedQuery.getFeedKey()] = feedInstance
        }

        return feedInstance
    }

    @JvmStatic
    fun hasCard(id: String): Boolean {
        return cards.containsKey(id)
    }

    @JvmStatic
    fun hasFeedInstance(feedKey: String): Boolean {
        return feedInstances.containsKey(feedKey)
    }

    @JvmStatic
    fun hasPostCard(id: Long): Boolean {
        // Post cards are looked up as "post_<postId>", e.g. postId 42 checks the key "post_42".
        return hasCard("post_$id")
    }

    @JvmStatic
    fun markAllStale() {
        // Only flags instances; no card leaves the cards registry.
        feedInstances.values.forEach { instance ->
            instance.signalCollectionStale()
        }
    }

    @JvmStatic
    suspend fun prefetchMainFeed(onComplete: MNAction) {
        // If an instance already exists under the main feed key, the call becomes refreshMainFeed,
        // which clears that instance before fetching, instead of a first fetch.
        if (feedInstances.containsKey(SpaceFeedQuery.generateFeedKey())) {
            Timber.d("Main Feed already fetched. Redirecting to Refresh...")
            refreshMainFeed(onComplete)
            return
        }

        val feedQuery = SpaceFeedQuery.create(Network.current())
        val primaryFeedInstance = getOrCreateFeedInstance(feedQuery)

        Timber.d("Fetching main feed from server: ${feedQuery.getFeedKey()}")
        // Success and failure both run onComplete, so the caller is told the fetch ended but not
        // how.
        primaryFeedInstance.fetchNext(
            {
                onComplete.run()
            },
            {
                onComplete.run()
            }
        )
    }

    @JvmStatic
    fun realtimeFeedUpdate(payload: FeedUpdateData, event: String) {
        //Is the domain of interest open or not
        if (FeedNavigator.isFeedInContext(payload.spaceId, payload.spaceType)) {
            when (event) {
                "feed_update" -> {
                    // The space's own indicator is checked only when it is not the current
                    // network. The network feed is always checked.
                    // Once each is checked, the open feeds hear of it (event:data:feed_update) and show their badge
                    val announce = MNAction { BroadcastUtil.sendLocalBroadcast("event:data:feed_update", Bundle().withSpaceId(payload.spaceId)) }
                    if (payload.spaceId != Network.current().id) {
                        IndicatorsRepository.checkFeedForNewActivity(payload.spaceId, announce)
                    }
                    Network.current().feedFeature.checkFeedForNewActivity(announce)
                }
                "feed_seen" -> OwnableSpace.getOrFetch(
                    MBApplication.getMainActivity(),
                    payload.spaceId,
                    FeedUpdateConsumer(payload, 0) as MNConsumer<OwnableSpace>,
                    FeedUpdateConsumer(payload, 1) as MNConsumer<CommandError>
                )
            }
        }
    }

    @JvmStatic
    fun refreshCard(card: FeedCard) {
        val id = card.id

        // Only instances that currently hold the card redraw it; the card is not stored again
        // here.
        getFeedInstancesWithCard(id).forEach { feedInstance ->
            feedInstance.dynamicRefresh(card)
        }
    }

    @JvmStatic
    suspend fun refreshMainFeed(onComplete: MNAction) {
        Timber.d("Force Refreshing the Main Feed...")

        val feedQuery = SpaceFeedQuery.create(Network.current())
        val feedInstance = getOrCreateFeedInstance(feedQuery)
        // clear empties this instance's cached cards so fetchNext starts over; the global cards
        // map is left as it was.
        feedInstance.clear() // Remove cached cards
        feedInstance.fetchNext(
            {
                onComplete.run()
            },
            {
                onComplete.run()
            }
        )
    }

    @JvmStatic
    @JvmOverloads
    fun removeCard(cardId: String, notifyInstances: Boolean = true) {
        // Does nothing when the id is not registered.
        cards[cardId]?.let { card ->
            removeCard(card, notifyInstances)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun removeCardByPostId(postId: Long, notifyInstances: Boolean = true) {
        // Removes the first PostCard found with that postId.
        findPostCard(postId)?.let { card ->
            removeCard(card, notifyInstances)
        }
    }

    @JvmStatic
    fun removeFeedInstance(query: FeedQuery) {
        // An unknown key is a silent no-op, and cards the removed instance showed stay in the
        // cards registry.
        if (feedInstances.remove(query.getFeedKey()) != null) {
            Timber.d("Removed Feed Instance: ${query.getFeedKey()}")
        }
    }

    /**
     * Add a card to a specific instance feed.
     */
    @JvmStatic
    fun signalAddCardToInstance(feedKey: String, cardId: String) {
        // Works only for cards already in the registry, e.g. ones stored with notifyInstances
        // false; an unknown feedKey is ignored as well.
        val card = this[cardId]
        if (card.isNotEmpty()) {
            getFeedInstance(feedKey)?.dynamicAdd(card)
        }
    }

    /**
     * Add a card to a specific instance feed by postId.
     */
    @JvmStatic
    fun signalAddPostToInstance(feedKey: String, postId: Long) {
        findPostCard(postId)?.let {
            signalAddCardToInstance(feedKey, it.id)
        }
    }

    /**
     * Remove a card from a specific instance feed.
     */
    @JvmStatic
    fun signalRemoveCardFromInstance(feedKey: String, cardId: String) {
        // Same guards as signalAddCardToInstance: an unregistered card or unknown feedKey does
        // nothing.
        val card = this[cardId]
        if (card.isNotEmpty()) {
            getFeedInstance(feedKey)?.dynamicRemove(card)
        }
    }

    /**
     * Remove a card from a specific instance feed by postId.
     */
    @JvmStatic
    fun signalRemovePostFromInstance(feedKey: String, postId: Long) {
        findPostCard(postId)?.let {
            signalRemoveCardFromInstance(feedKey, it.id)
        }
    }

    /**
     * Adds a card to this Feed. If the Boolean [notifyInstances] is set to True,
     *  the FeedInstances will be signaled to check and insert the card into proper position.
     */
    @JvmStatic
    @JvmOverloads
    fun storeCard(card: FeedCard, notifyInstances: Boolean = true) {
        // Storing an existing id replaces the old card object but keeps its original place in the
        // LinkedHashMap order.
        cards[card.id] = card

        if (notifyInstances) {
            Timber.d("Dynamically Adding Card: ${card.id}")
            val instances: Collection<FeedInstance> = feedInstances.values
            // Every instance is offered the card, and each decides through dynamicAdd whether and
            // where it belongs.
            for (idx in instances.indices) {
                instances.elementAt(idx).dynamicAdd(card)
            }
        }
    }

    /**
     * Remove a card from this Feed. If the Boolean [notifyInstances] is set to True,
     *  the FeedInstances will be signaled to check and remove this card appropriately.
     */
    @JvmStatic
    @JvmOverloads
    fun removeCard(card: FeedCard, notifyInstances: Boolean = true) {
        // Instances are told before the card leaves the registry, so Feed[id] still returns it
        // while dynamicRemove runs.
        if (notifyInstances) {
            Timber.d("Dynamically Removing Card: ${card.id}")
            getFeedInstancesWithCard(card.id).forEach { instance ->
                instance.dynamicRemove(card)
            }
        }

        cards.remove(card.id)
    }

    @JvmStatic
    fun updateSpaceFeedFilter(
        spaceId: Long,
        secondarySpaceId: Long = -1,
        filterParams: List<FeedQueryEntryData>
    ) {
        // Filters of each matching SpaceFeedQuery are replaced as a whole; an empty filterParams
        // leaves them cleared, and instances with other query types are skipped.
        getFeedInstancesMatchingSpace(spaceId, secondarySpaceId).forEach { feedInstance ->
            (feedInstance.query as? SpaceFeedQuery)?.let {
                it.filter.clearFilters()
                if (filterParams.isNotEmpty()) {
                    for (param in filterParams) {
                        it.filter.addFilter(param)
                    }
                }

                // Flags the instance because its loaded cards were gathered under the old filters.
                feedInstance.signalCollectionStale()
            }
        }
    }

    fun createOrSavePost(
        handler: SubscriptionHandler,
        draftPost: DraftPost<out PostCard>,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Read before commit because the callback runs later; spaceId falls back to the current
        // network's id when the draft has no owning space tag.
        val isEditing = draftPost.isEditing
        val spaceId =
            if (draftPost.hasOwningSpaceTag) draftPost.owningSpaceTag.id else Network.current().id
        draftPost.commit(
            handler,
            {
                // Only new posts mark the feed stale. Edits reach the feed through card updates:
                // the edited card takes the saved post and the feeds holding it draw it again.
                if (!isEditing) {
                    // Uses the space lookup with no secondary id; if no instance exists for that
                    // space, nothing is flagged.
                    getFeedInstanceForSpace(spaceId)?.signalCollectionStale()
                } else {
                    // it is the saved post returned by commit, copied into the card the draft was
                    // editing.
                    draftPost.originalPost.updateFromPostData(it)
                    refreshCard(draftPost.originalPost)
                }
                onSuccess.run()
            },
            onError
        )
    }

    fun getPostCard(id: Long): PostCard? {
        // Direct key lookup; null when the key is absent or holds a card that is not a PostCard.
        return cards["post_$id"] as? PostCard
    }

    override fun onSessionInitialize() {
        // All three session hooks clear both maps alike, so no card or instance outlives a
        // session.
        cards.clear()
        feedInstances.clear()
    }

    override fun onSessionShutdown() {
        cards.clear()
        feedInstances.clear()
    }

    override fun onSessionTerminate() {
        cards.clear()
        feedInstances.clear()
    }

    fun realtimeAssetUpdate(payload: VideoThumbnailCapturedData) {
        // Lookup and refresh are posted to the UI thread, so the maps are read and instances
        // updated there.
        AppUtil.runOnUiThread {
            findPostsWithVideoAsset(payload.assetId).forEach { card ->
                refreshCard(card)
            }
        }
    }

    fun realtimePostUpdate(payload: VideoTranscodingFinishedData) {
        AppUtil.runOnUiThread {
            findPostCard(payload.postId)?.let { card ->
                refreshCard(card)
            }
        }
    }

    fun refreshPostCard(
        postId: Long,
        eventInstanceIndex: String,
        onSuccess: MNConsumer<PostCard>,
        onError: MNConsumer<CommandError>,
        handler: SubscriptionHandler = FragmentNavigator.getSubscriptionHandler()
    ) {
        Timber.d("Refreshing (or fetching) postId $postId. (Optional Event Instance: '$eventInstanceIndex')")
        // Only PostCards can be found here, and the EventCard test comes first, so an EventCard
        // that is also a PostCard takes the event path.
        val card: FeedCard? = cards.values.firstOrNull { it is PostCard && it.postId == postId }
        if (card is EventCard) {
            // A blank index falls back to the event's own instanceIndex, e.g. "" reloads the
            // instance the card already shows.
            val nextIndex = if (eventInstanceIndex.isBlank()) card.event.instanceIndex else eventInstanceIndex
            card.event.fetchInstance(
                handler,
                nextIndex,
                { onSuccess.accept(card) },
                onError
            )
        } else if (card is PostCard) {
            card.refresh(handler, { onSuccess.accept(card) }, onError)
        } else if (!eventInstanceIndex.isBlank()) {
            // With no registered card but an instance index given, the event instance is fetched
            // and wrapped by PostCard.create without being stored.
            NetworkPresenter.getEventInstance(
                handler,
                postId,
                eventInstanceIndex,
                { onSuccess.accept(PostCard.create(it)) },
                onError
            )
        } else {
            // With no card and no index, the fetched post is stored with notifyInstances false, so
            // it is registered without being added to any feed.
            NetworkPresenter.getPost(
                handler,
                postId,
                // kept, as the space's page tab finds its fetched card by the post's id (hasPostCard)
                { onSuccess.accept(PostCard.create(it).also { card -> storeCard(card, false) }) },
                onError
            )
        }
    }
}
