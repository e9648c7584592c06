package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.setAll
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A flex space's feed, backed by its "feed" navigation tab. */
class SolmeBexFeedImpl(data: SolmeBexData) : BaseFeedImpl<SolmeBexData>(data) {

    override val id: Feed.Id = Feed.Id(findFeedTab()?.id ?: -1L)

    private fun findFeedTab() = data.navigationTabs.firstOrNull { it.feature == "feed" }

    override val name: MNString
        get() = findFeedTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.feed_feature)

    override val position: Int get() = findFeedTab()?.position ?: -1

    override val isEnabled: Boolean get() = findFeedTab() != null

    override val remoteTopFeedIds: MutableList<String> = mutableListOf()

    override val remoteLastSeenFeedIds: MutableList<String> = mutableListOf()

    override fun fetchTopFeedItems(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<FeedCard>>,
        onError: MNConsumer<CommandError>,
    ) {
        NetworkPresenter.getFeed(
            handler,
            SpaceFeedQuery.createForTopFeedIds(SolmeBex.get(parentId)),
            onSuccess,
            onError
        )
    }

    /** Remembers the ids here and tells the server, which keeps them per member and space. */
    override fun updateRemoteLastSeen(lastSeenIds: List<String>) {
        remoteLastSeenFeedIds.setAll(lastSeenIds)
        NetworkPresenter.updateSpaceLastSeen(null, parentId, lastSeenIds, { }, { })
    }

    override fun updateRemoteTopFeedIds(feedInstance: FeedInstance) {
        if (feedInstance.isQueryDefaultSpaceFeed(SolmeBex.get(parentId))) {
            remoteTopFeedIds.setAll(feedInstance.topFeedIds)
        }
    }
}
