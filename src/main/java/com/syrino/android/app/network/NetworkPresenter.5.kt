package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MaintenanceMessageData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic

@SuppressLint("WrongConstant")
object NetworkPresenter {
  @JvmStatic
  fun getLiveSpaceUsage(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<LiveSpaceUsageData>,
    onError: MNConsumer<CommandError>
  ) {
    // Every guarded call returns early after reporting through onError, so no request is built
    // without a user.
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getLiveSpaceUsage(getUserAuth2(), getCurrentNetworkId())
    // BUBBLE_ALL passes all server errors to onError instead of the default policy that the other
    // calls use.
    sendCommand(handler, command, onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
  }

  @JvmStatic
  fun getLiveSpaces(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<ListData<LiveSpaceData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getLiveSpaces(getUserAuth2(), getCurrentNetworkId())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getLocationSuggestions(
    handler: SubscriptionHandler?,
    networkId: Long,
    page: Int,
    perPage: Int,
    searchTerm: String,
    onSuccess: MNConsumer<ListData<LocationData>>,
    onError: MNConsumer<CommandError>
  ) {
    // There is no failIfMissingUser guard here. Auth comes from the passed networkId and not the
    // current network, so suggestions can be fetched for any network.
    val command = CommandExecutor.commandService
        .getLocationSuggestions(
            networkId,
            AuthUtil.getUserAuth(networkId),
            page,
            perPage,
            searchTerm
        )

    sendCommand(handler, command, onSuccess, onError)
  }

  /**
   * Fetches a message from an arbitrary URL rather than the configured API base. It takes no user
   * check and no auth header, and its only callback is onResult, which receives a String.
   */
  @JvmStatic
  fun getMaintenanceMessage(
    handler: SubscriptionHandler?,
    url: String,
    onResult: MNConsumer<String>
  ) {
    // Split the URL into the base URL and the last path segment
    val lastSlash = url.lastIndexOf("/") + 1
    val baseUrl = url.substring(0, lastSlash)
    val endpoint = url.substring(lastSlash)
    // Any error is reported as an empty string through onResult, so callers cannot tell a failed
    // fetch from an empty message.
    val command = Command<MaintenanceMessageData>()
    command.send(handler,
        CommandExecutor.getDynamicCommandService(
            baseUrl, false
        ).getMaintenanceMessage(
            endpoint
        ),
        MNConsumer<MaintenanceMessageData> { data -> onResult.accept(data.message) },
        MNConsumer<CommandError> { onResult.accept("") }
    )
  }

  @JvmStatic
  fun getMember(
    handler: SubscriptionHandler?,
    memberId: Long,
    onSuccess: MNConsumer<MemberData>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMember(getCurrentNetworkId(), memberId, getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMemberConversation(
    handler: SubscriptionHandler?,
    memberIds: List<Long>,
    filters: Array<String>,
    onSuccess: MNConsumer<ConversationData>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // Asks for page 1 with one result per page, filtered to the given members. Only the first
    // conversation matters here.
    val command = CommandExecutor.commandService.getConversations(
        getCurrentNetworkId(), AuthUtil.getUserAuth(),
        1,
        1,
        null,
        filters,
        memberIds.toTypedArray()
    )

    // When no conversation matches, firstOrNull passes null to onSuccess, so callers must handle a
    // null result.
    sendCommand(handler,
        command,
        MNConsumer<ListData<ConversationData>> { result -> onSuccess.accept(result.data.firstOrNull()) },
        onError
    )
  }

  @JvmStatic
  fun getMemberEventInstances(
    handler: SubscriptionHandler?,
    spaceId: Long,
    memberId: Long,
    lastInstanceIndex: String?,
    perPage: Int,
    onSuccess: MNConsumer<ListData<EventInstanceData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMemberEventInstances(getCurrentNetworkId(), spaceId, memberId, getUserAuth2(), lastInstanceIndex, perPage)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMemberMideTec(
    handler: SubscriptionHandler?,
    memberId: Long,
    onSuccess: MNConsumer<ListData<SolmeBexMicroWithRoleData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMemberMideTec(getCurrentNetworkId(), memberId, getUserAuth2())
    // The wrapper lambda only forwards the result unchanged to onSuccess.
    sendCommand(handler, command, MNConsumer<ListData<SolmeBexMicroWithRoleData>> { result -> onSuccess.accept(result) }, onError)
  }

  @JvmStatic
  fun getMemberPersonalLinks(
    handler: SubscriptionHandler?,
    userId: Long,
    onSuccess: MNConsumer<ListData<NorbeRexData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMemberPersonalLinks(getCurrentNetworkId(), userId, getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMembersForMention(
    handler: SubscriptionHandler?,
    page: Int,
    perPage: Int,
    term: String?,
    onSuccess: MNConsumer<List<MemberMention>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMembersForMention(getCurrentNetworkId(), getUserAuth2(), page, perPage, term)
    // Each search result is converted to a MemberMention. An empty page yields an empty list, not
    // an error.
    sendCommand(handler, command, MNConsumer<ListData<SearchResultData>> { result -> onSuccess.accept(result.data.map { MemberMention(it) }) }, onError)
  }

  @JvmStatic
  fun getMembersNearMember(
    handler: SubscriptionHandler?,
    memberId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // The current network id is passed twice here, in both the network and the space positions of
    // the near-you query. The result is members near memberId across the whole network.
    val command = CommandExecutor.commandService.getSpaceMembersNearYou(getCurrentNetworkId(), getCurrentNetworkId(), getUserAuth2(), page, perPage, memberId)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMessage(
    handler: SubscriptionHandler?,
    conversationId: Long,
    messageId: Long,
    threads: Boolean,
    onSuccess: MNConsumer<ChatMessageData>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMessage(getCurrentNetworkId(), conversationId, messageId, threads, getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMessagesRelativeToId(
    handler: SubscriptionHandler?,
    conversationId: Long,
    messageId: Long?,
    replyToId: Long?,
    reconnected: Boolean,
    pageSize: Int,
    areThreadsEnabled: Boolean,
    onSuccess: MNConsumer<ListData<ChatMessageData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // messageId fills a different position than minMessageId does in getNextMessages and
    // getMissingMessages. This call fetches messages around an id instead of messages after a
    // minimum id.
    val command = CommandExecutor.commandService.getMessages(getCurrentNetworkId(), conversationId, getUserAuth2(), null, null, messageId, replyToId, reconnected, true, areThreadsEnabled, pageSize)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMissingMessages(
    handler: SubscriptionHandler?,
    conversationId: Long,
    minMessageId: Long?,
    replyToId: Long?,
    pageSize: Int,
    areThreadsEnabled: Boolean,
    onSuccess: MNConsumer<ListData<ChatMessageData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    // Unlike getNextMessages, the reconnected flag is always true here and is not taken from the
    // caller.
    val command = CommandExecutor.commandService.getMessages(getCurrentNetworkId(), conversationId, getUserAuth2(), null, minMessageId, null, replyToId, true, true, areThreadsEnabled, pageSize)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMobileUserAccessToken(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<MobileAccessToken>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMobileUserAccessToken(getCurrentNetworkId(), getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getMorePosts(
    handler: SubscriptionHandler?,
    postId: Long,
    onSuccess: MNConsumer<MorePostsData>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMorePosts(getCurrentNetworkId(), postId, getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getNearbyMember(
    handler: SubscriptionHandler?,
    memberId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getNearbyMembers(getCurrentNetworkId(), memberId, getUserAuth2(), page, perPage)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getNetwork(
    handler: SubscriptionHandler?,
    networkId: Long,
    useUserAuth: Boolean,
    onSuccess: MNConsumer<NetworkData>,
    onError: MNConsumer<CommandError>
  ) {
    // With useUserAuth the user auth for that network is used, with a fallback; otherwise
    // app-level auth is used. This call has no user check, so it works before login.
    val command = CommandExecutor.commandService.getNetworkDetail(networkId, if (useUserAuth) AuthUtil.getUserAuthWithFallback(networkId) else getAppAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getNextEventInstance(
    handler: SubscriptionHandler?,
    eventId: Long,
    instanceIndex: String?,
    onSuccess: MNConsumer<EventInstanceData>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getNextEventInstance(getCurrentNetworkId(), eventId, instanceIndex, getUserAuth2())
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getNextMessages(
    handler: SubscriptionHandler?,
    conversationId: Long,
    minMessageId: Long?,
    replyToId: Long?,
    reconnected: Boolean,
    pageSize: Int,
    areThreadsEnabled: Boolean,
    onSuccess: MNConsumer<ListData<ChatMessageData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getMessages(getCurrentNetworkId(), conversationId, getUserAuth2(), null, minMessageId, null, replyToId, reconnected, true, areThreadsEnabled, pageSize)
    sendCommand(handler, command, onSuccess, onError)
  }

  @JvmStatic
  fun getNotificationMembers(
    handler: SubscriptionHandler?,
    notificationId: Long,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getNotificationMembers(getUserAuth2(), getCurrentNetworkId(), notificationId)
    sendCommand(handler, command, onSuccess, onError)
  }

  /**
   * Unlike the other calls, the paging arguments come after the callbacks in this signature.
   */
  @JvmStatic
  fun getNotifications(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<ListData<NotificationData>>,
    onError: MNConsumer<CommandError>,
    page: Int,
    perPage: Int
  ) {
    if (failIfMissingUser(onError)) return

    val command = CommandExecutor.commandService.getNotifications(getUserAuth2(), getCurrentNetworkId(), page, perPage)
    sendCommand(handler, command, onSuccess, onError)
  }

}
