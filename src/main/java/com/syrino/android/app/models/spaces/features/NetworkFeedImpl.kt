/*
 * Exposes a network's feed tab as a Feed. The tab id, label, position and enabled flag come from
 * the network's navigation tabs whose feature is "feed". Last-seen feed ids are read from and
 * written to the current user. fetchTopFeedItems asks NetworkPresenter for the current network's
 * top-feed query. updateRemoteTopFeedIds then copies top ids into remoteTopFeedIds, but only from
 * a feed instance running that network's default query.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.setAll
import com.syrino.android.extensions.toDebugString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class NetworkFeedImpl(data: NetworkData) :
  BaseFeedImpl<NetworkData>(data) {

  /**
   * Holds the latest top ids. updateRemoteTopFeedIds refills it through setAll rather than
   * replacing the list.
   */
  override val remoteTopFeedIds: MutableList<String> = mutableListOf()

  // Falls back to -1 when the network has no feed tab
  override val id: Feed.Id = Feed.Id(data.navigationTabs.find { it.feature == "feed" }?.id ?: -1L)

  /**
   * Looked up by the id fixed at construction. With id -1, normally no tab matches, so the string
   * resource is used.
   */
  override val name: MNString get() =
    data.navigationTabs
      .find { it.id == id.value }
      ?.displayName
      ?.toMNString()
      ?: MNString.fromStringRes(R.string.feed_feature)

  override val position: Int get() =
    data.navigationTabs.find { it.feature == "feed" }?.position ?: -1

  /**
   * Stored on the current user, not on the network data.
   */
  override val remoteLastSeenFeedIds: List<String> get() =
    User.current().lastSeenFeedIds

  override val isEnabled: Boolean get() =
    data.navigationTabs.any { it.feature == "feed" }

  override fun fetchTopFeedItems(
    handler: SubscriptionHandler,
    onSuccess: MNConsumer<List<FeedCard>>,
    onError: MNConsumer<CommandError>,
  )
  {
    // Empty network data fails at once with a generic client error, and no request is sent.
    if(data.isEmpty()) {
      onError.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
      return
    }

    // The query is built from Network.current(), not from this instance's data.
    NetworkPresenter.getFeed(
      handler,
      SpaceFeedQuery.createForTopFeedIds(Network.current()),
      { cards -> onSuccess.accept(cards) },
      { error -> onError.accept(error) }
    )
  }

  override fun updateRemoteLastSeen(lastSeenIds: List<String>) {
    User.current().updateLastSeenFeedIDs(lastSeenIds)
  }

  override fun updateRemoteTopFeedIds(feedInstance: FeedInstance) {
    if (data.isEmpty()) return

    // Top ids from any other query, such as a filtered feed, are ignored, so remoteTopFeedIds
    // keeps its previous contents.
    if(feedInstance.isQueryDefaultSpaceFeed(Network.current())) {
      Timber.d("New remote top feed ids for ${data.name}: ${remoteTopFeedIds.toDebugString()} -> ${feedInstance.topFeedIds.toDebugString()}")
      remoteTopFeedIds.setAll(feedInstance.topFeedIds)
    }
  }

  /**
   * Network feeds load no tracking info, so this is a no-op.
   */
  override fun fetchTrackingInfoIfNeeded() {}
}
