package com.syrino.android.app.network

import android.annotation.SuppressLint

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.midetec.data.NavigationMenuData
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.presenters.utils.SubscriptionHandler

import kotlin.jvm.JvmStatic

import timber.log.Timber

@SuppressLint("WrongConstant")
object NetworkPresenter {

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Feeds
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getFeed(
    handler: SubscriptionHandler?,
    query: FeedQuery,
    onSuccess: MNConsumer<List<FeedCard>>,
    onError: MNConsumer<CommandError>,
  ) {
    // Every user-scoped request below starts with this guard. It reports the failure through
    // onError and returns before userAuth or currentNetworkId are read.
    if (failIfMissingUser(onError)) return

    // Each query type calls its own endpoint and needs its own mapper. Space and member feeds map
    // feed data, pinned feeds map search results, and saved posts map post data. A new FeedQuery
    // subtype falls through to the else branch until it is added here.
    when (query) {
      is SpaceFeedQuery -> sendCommand(
        this,
        handler,
        CommandExecutor.getCommandService().getSpaceFeed(
          userAuth,
          currentNetworkId,
          query.spaceId,
          query.paginatorQueryMap,
          query.filterTagIds,
          query.filterQueryValues,
          query.filterQuerySort,
          query.includeIntroductionPosts,
          isEmbeds3TierDisplayEnabled(),
        ),
        onSuccess withMapTo { listData -> FeedCard.fromFeedDataList(listData.data) },
        onError,
      )
      is MemberFeedQuery -> sendCommand(
        this,
        handler,
        CommandExecutor.getCommandService().getMemberFeed(
          userAuth,
          currentNetworkId,
          query.memberId,
          isEmbeds3TierDisplayEnabled(),
          query.paginatorQueryMap,
        ),
        onSuccess withMapTo { listData -> FeedCard.fromFeedDataList(listData.data) },
        onError,
      )
      is PinnedFeedQuery -> sendCommand(
        this,
        handler,
        CommandExecutor.getCommandService().getPinnedFeed(
          userAuth,
          currentNetworkId,
          query.spaceId,
          query.pinType,
          isEmbeds3TierDisplayEnabled(),
          query.paginatorQueryMap,
        ),
        onSuccess withMapTo { listData -> FeedCard.fromSearchResultDataList(listData.data) },
        onError,
      )
      is SavedPostQuery -> sendCommand(
        this,
        handler,
        CommandExecutor.getCommandService().getSavedPosts(
          userAuth,
          currentNetworkId,
          isEmbeds3TierDisplayEnabled(),
          query.paginatorQueryMap,
        ),
        onSuccess withMapTo { listData -> FeedCard.fromPostDataList(listData.data) },
        onError,
      )
      else -> {
        // An unknown query type sends nothing. The caller still always receives a generic error,
        // so it is not left waiting.
        Timber.w("Get Feed call used an unsupported feed source type")
        onError.accept(CommandError.genericError())
      }
    }
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Flex Spaces
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getSolmeBex(
    handler: SubscriptionHandler?,
    spaceId: Long,
    referralToken: String?,
    inviteToken: String?,
    onSuccess: MNConsumer<SolmeBexData>,
    onError: MNConsumer<CommandError>,
  ) {
    // Checked before any request is built, so a missing user never reaches the server.
    if (failIfMissingUser(onError)) return

    // The server returns a search result that still has to be turned into flex space data
    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().getSolmeBex(currentNetworkId, spaceId, userAuth, referralToken, inviteToken),
      MNConsumer<SearchResultData> { data ->
        val solmeBex = SolmeBexData.fromSearchResultData(data)
        // A null from the conversion is reported through onError as a generic error, so onSuccess
        // is never called with null.
        if (solmeBex != null) onSuccess.accept(solmeBex) else onError.accept(CommandError.genericError())
      },
      onError,
    )
  }

  /**
   * Only the plan gates in supportedInternalPlanGates are sent, which lets the server know which
   * gated spaces this client can handle.
   */
  @JvmStatic
  fun getSolmeBexCollectionSpaces(
    handler: SubscriptionHandler?,
    spaceCollectionId: Long,
    page: Int,
    perPage: Int,
    supportedInternalPlanGates: Array<String>,
    onSuccess: MNConsumer<ListData<SearchResultData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    // The result goes to onSuccess unchanged as the raw paged list. No conversion to flex space
    // data is done here.
    sendCommand(this, handler, CommandExecutor.getCommandService().getSolmeBexCollectionSpaces(userAuth, currentNetworkId, spaceCollectionId, page, perPage, supportedInternalPlanGates), onSuccess, onError)
  }

  @JvmStatic
  fun getSolmeBexNavigation(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<NavigationMenuData>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    sendCommand(this, handler, CommandExecutor.getCommandService().getSolmeBexNavigation(currentNetworkId, userAuth), onSuccess, onError)
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Follows
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getFollowedMembers(
    handler: SubscriptionHandler?,
    memberId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>,
  ) {
    // The endpoint argument order differs from the call below it: the network id comes first, then
    // the member id, then userAuth.
    if (failIfMissingUser(onError)) return

    sendCommand(this, handler, CommandExecutor.getCommandService().getFollowedMembers(currentNetworkId, memberId, userAuth, page, perPage), onSuccess, onError)
  }

  @JvmStatic
  fun getFollowingMembers(
    handler: SubscriptionHandler?,
    memberId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>,
  ) {
    // These are the same parameters as getFollowedMembers, sent to the mirror endpoint.
    if (failIfMissingUser(onError)) return

    sendCommand(this, handler, CommandExecutor.getCommandService().getFollowingMembers(currentNetworkId, memberId, userAuth, page, perPage), onSuccess, onError)
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Free Content
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getFree(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
    if (failIfMissingUser(onError)) return

    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().getFree(currentNetworkId, userAuth),
      onSuccess,
      onError,
    )
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Generated Segments
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getGeneratedSegments(handler: SubscriptionHandler?, page: Int, perPage: Int, minMembers: Int? = null, perGroup: Int? = null, onSuccess: MNConsumer<ListData<GeneratedSegmentData>>, onError: MNConsumer<CommandError>) {
    // minMembers and perGroup default to null, so callers may omit them.
    if (failIfMissingUser(onError)) return

    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().getGeneratedSegments(userAuth, currentNetworkId, page, perPage, null, minMembers, perGroup),
      onSuccess withSideEffect { listData -> minMembers?.let { listData.data.count { segment -> segment.memberIds.size >= minMembers } } },
      onError,
    )
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- GIFs
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getGifs(handler: SubscriptionHandler?, nextPage: String, perPage: Int, term: String, onSuccess: MNConsumer<TenorGifData>, onError: MNConsumer<CommandError>) {
    if (failIfMissingUser(onError)) return

    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().getGifs(
        AuthUtil.getUserAuth(),
        nextPage.takeIf(String::isNotBlank),
        perPage,
        term.takeIf(String::isNotBlank),
      ),
      onSuccess,
      onError,
    )
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Hashtags
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getHashtags(
    handler: SubscriptionHandler?,
    term: String,
    spaceId: Long,
    targetEntityType: HashtagEntityType,
    targetField: HashtagField,
    onSuccess: MNConsumer<ListData<HashtagData>>,
    onError: MNConsumer<CommandError>,
  ) {
    // A blank term is sent as null, so the request leaves out the search filter rather than
    // matching an empty string.
    if (failIfMissingUser(onError)) return

    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().getHashtags(
        userAuth,
        currentNetworkId,
        spaceId,
        term.takeIf(String::isNotBlank),
        targetEntityType.type,
        targetField.field,
      ),
      onSuccess,
      onError,
    )
  }

  @JvmStatic
  fun getHighlightedHashtags(
    handler: SubscriptionHandler?,
    spaceId: Long,
    paginationQueryMap: Map<String, String>,
    onSuccess: MNConsumer<ListData<HighlightedHashtagData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    // The pagination map is passed through untouched, so its keys must be the ones the endpoint
    // expects.
    sendCommand(this, handler, CommandExecutor.getCommandService().getHighlightedHashtags(userAuth, currentNetworkId, spaceId, paginationQueryMap), onSuccess, onError)
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Instructors
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getInstructors(
    handler: SubscriptionHandler?,
    postId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    sendCommand(this, handler, CommandExecutor.getCommandService().getInstructors(currentNetworkId, postId, userAuth, page, perPage), onSuccess, onError)
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Invites
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getInviteToken(handler: SubscriptionHandler?, networkId: Long, inviteToken: String, onSuccess: MNConsumer<InviteData>, onError: MNConsumer<CommandError>) {
    // This method alone does no signed-in check and authenticates with appAuth. That lets an
    // invite token be looked up for any networkId before a user session exists.
    sendCommand(this, handler, CommandExecutor.getCommandService().getInviteToken(appAuth, networkId, inviteToken), onSuccess, onError)
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Kaltura Requests
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getKalturaUploadGrant(handler: SubscriptionHandler?, spaceId: Long, fileSize: Long?, assetStyle: String, onSuccess: MNConsumer<KalturaGrantData>, onError: MNConsumer<CommandError>) {
    // The body is built as a map so that optional fields can be left out rather than sent as null.
    if (failIfMissingUser(onError)) return

    sendCommand(
      this,
      handler,
      CommandExecutor.getCommandService().requestKalturaUploadGrant(
        buildMap {
          put("space_id", spaceId)
          put("asset_style", assetStyle)
          // file_size is added only when it is known, so a null size leaves the key out of the
          // request body. space_id and asset_style are always sent.
          fileSize?.let { put("file_size", it) }
        },
        userAuth,
      ),
      onSuccess,
      onError,
    )
  }

  // ---------------------------------------------------------------------------------------------------------------------------------------------------
  // ----- Live Spaces
  // ---------------------------------------------------------------------------------------------------------------------------------------------------

  @JvmStatic
  fun getLiveSpace(handler: SubscriptionHandler?, liveSpaceId: Long, onSuccess: MNConsumer<LiveSpaceData>, onError: MNConsumer<CommandError>) {
    if (failIfMissingUser(onError)) return

    sendCommand(this, handler, CommandExecutor.getCommandService().getLiveSpace(userAuth, currentNetworkId, liveSpaceId), onSuccess, onError)
  }

  @JvmStatic
  fun getLiveSpaceAttendees(
    handler: SubscriptionHandler?,
    liveSpaceId: Long,
    page: Int,
    perPage: Int,
    term: String,
    roles: Array<LiveBroadcastRole> = emptyArray(),
    onSuccess: MNConsumer<ListData<LiveAttendeeData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (failIfMissingUser(onError)) return

    sendCommand(this, handler, CommandExecutor.getCommandService().getLiveSpaceAttendees(userAuth, currentNetworkId, liveSpaceId, page, perPage, term, roles), onSuccess, onError)
  }

}
