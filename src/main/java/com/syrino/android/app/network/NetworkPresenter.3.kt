package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.CustomFieldData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlin.jvm.JvmStatic

/**
 * WrongConstant lint is suppressed for the whole object, so constant-type checks are off in every
 * method here.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter
{
    /**
     * Fetches the members of a bundle
     */
    @JvmStatic
    fun getBundlesMembers(
        handler: SubscriptionHandler?,
        bundleId: Long,
        page: Int,
        perPage: Int,
        queryOptions: MemberQueryOptions,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>)
    {
        // The id comes from Network.intermediate(true) rather than getCurrentNetworkId, and the
        // name says it may be a slug or a numeric id. This method also has no missing-user check
        // and uses auth with a fallback, so it can run before a user session exists.
        val networkSlugOrId = Network.intermediate(true).id

        // The member filter is sent as queryOptions.filterQueryValue; page and perPage go through
        // to the server unchanged.
        sendCommand(handler, CommandExecutor.getCommandService().getBundleMembers(networkSlugOrId, bundleId, AuthUtil.getActiveAuthWithFallback(), queryOptions.filterQueryValue, page, perPage), onSuccess, onError)
    }

    /**
     * Fetches the cheers of a post
     */
    @JvmStatic
    fun getCheers(
        handler: SubscriptionHandler?,
        postId: Long,
        page: Int,
        pageSize: Int,
        onSuccess: MNConsumer<ListData<CheerData>>,
        onError: MNConsumer<CommandError>)
    {
        // Each user-scoped request returns early when failIfMissingUser reports true, so no
        // request is built and the result reaches the caller only through onError. This check must
        // stay before getUserAuth is called.
        if (failIfMissingUser(onError)) return

        sendCommand(handler, CommandExecutor.getCommandService()
                .getCheers(getCurrentNetworkId(), postId, getUserAuth(), page, pageSize), onSuccess, onError)
    }

    /**
     * Fetches the child comments of a comment
     */
    @JvmStatic
    fun getChildrenComments(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long?,
        parentCommentId: Long?,
        maxCommentId: Long?,
        minCommentId: Long?,
        onSuccess: MNConsumer<ListData<CommentData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return
        // Page size comes from AppConfig.getReplyPageSize, so replies and top-level comments can
        // page differently. Any of the comment id bounds may be null and is passed through as
        // null.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getChildrenComments(getCurrentNetworkId(), postId, getUserAuth(), commentId, parentCommentId, maxCommentId, minCommentId, AppConfig.getReplyPageSize()), onSuccess, onError)
    }

    /**
     * Fetches the comments of a post
     */
    @JvmStatic
    fun getComments(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long?,
        maxCommentId: Long?,
        minCommentId: Long?,
        onSuccess: MNConsumer<ListData<CommentData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return
        // Page size comes from AppConfig.getCommentPageSize rather than a caller argument.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getComments(getCurrentNetworkId(), postId, getUserAuth(), commentId, maxCommentId, minCommentId, AppConfig.getCommentPageSize()), onSuccess, onError)
    }

    /**
     * Searches networks and returns parsed networks
     */
    @JvmStatic
    fun getCommunities(
        handler: SubscriptionHandler?,
        term: String,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<NetworkData>>,
        onError: MNConsumer<CommandError>)
    {
        // Community search runs under app auth and needs no signed-in user, so there is no
        // missing-user check.
        sendCommand(handler, CommandExecutor.getCommandService()
            .getCommunities(getAppAuth(), term, page, perPage), onSuccess, onError)
    }

    /**
     * Fetches the current app configuration
     */
    @JvmStatic
    fun getConfiguration(
        handler: SubscriptionHandler?,
        authorization: String,
        onSuccess: MNConsumer<AppConfigData>,
        onError: MNConsumer<CommandError>)
    {
        // BUBBLE_ALL is passed only for the configuration request, so every server error from it
        // reaches onError under that policy; the other requests here use the default policy of
        // sendCommand.
        sendCommand(
            handler,
            CommandExecutor.getCommandService().getConfiguration(authorization),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_ALL
        )
    }

    /**
     * Fetches a single conversation and returns a ConversationData object
     */
    @JvmStatic
    fun getConversation(
        handler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNConsumer<ConversationData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        sendCommand(handler, CommandExecutor.getCommandService()
                .getConversation(getCurrentNetworkId(), conversationId, getUserAuth()), onSuccess, onError)
    }

    /**
     * Fetches the user's conversations and returns a list of ConversationData objects.
     * A blank term is sent as no search term.
     */
    @JvmStatic
    fun getConversations(
        handler: SubscriptionHandler?,
        page: Int,
        pageSize: Int,
        term: String,
        filters: Array<String>,
        onSuccess: MNConsumer<ListData<ConversationData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // A blank or whitespace-only term becomes null, so the search parameter is left out rather
        // than sent empty. Auth comes from AuthUtil directly instead of getUserAuth, unlike the
        // sibling methods.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getConversations(getCurrentNetworkId(), AuthUtil.getUserAuth(), page, pageSize, term.ifBlank { null }, filters, null), onSuccess, onError)
    }

    /**
     * Fetches the content of a course
     */
    @JvmStatic
    fun getCourseContent(
        handler: SubscriptionHandler?,
        networkId: Long,
        spaceId: Long,
        onSuccess: MNConsumer<ListData<CourseContentTinyData>>,
        onError: MNConsumer<CommandError>)
    {
        // The caller supplies the network id, and app auth is used, so this works without a
        // signed-in user.
        sendCommand(handler, CommandExecutor.getCommandService()
        .getCourseContent(networkId, spaceId, getAppAuth()), onSuccess, onError)
    }

    /**
     * Fetches the member progress of a course and returns a CourseProgressData object
     */
    @JvmStatic
    fun getCourseProgress(
        handler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNConsumer<CourseProgressData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        sendCommand(handler, CommandExecutor.getCommandService()
            .getCourseProgressMap(getCurrentNetworkId(), courseId, getUserAuth()), onSuccess, onError)
    }

    /**
     * Fetches the member progress and the content of a course together
     * and hands both results to onSuccess
     */
    @JvmStatic
    fun getCourseProgressAndContent(
        handler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNBiConsumer<CourseProgressData, ListData<CourseContentTinyData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // Zip emits only after both requests succeed, so onSuccess always receives progress and
        // content from the same call. If either request fails, the pair is never built and only
        // onError runs. Content is requested with the user's auth and the current network here,
        // unlike getCourseContent, which takes an explicit network id and uses app auth.
        sendCommand(handler,
            Observable.zip(
                CommandExecutor.getCommandService().getCourseProgressMap(getCurrentNetworkId(), courseId, getUserAuth()),
                CommandExecutor.getCommandService().getCourseContent(getCurrentNetworkId(), courseId, getUserAuth()),
                BiFunction<CourseProgressData, ListData<CourseContentTinyData>, Pair<CourseProgressData, ListData<CourseContentTinyData>>> { progress, content ->
                    Pair(progress, content)
                }),
            MNConsumer<Pair<CourseProgressData, ListData<CourseContentTinyData>>> { (progress, content) ->
                onSuccess.accept(progress, content)
            },
            onError)
    }

    /**
     * Fetches the segments of a custom field
     */
    @JvmStatic
    fun getCustomFieldSegments(
        handler: SubscriptionHandler?,
        userId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<SegmentData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // Auth comes first in this call, before the network id, unlike most of the requests above;
        // the argument order must match the service method.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getCustomFieldSegments(getUserAuth(), getCurrentNetworkId(), userId, customFieldId, page, perPage), onSuccess, onError)
    }

    /**
     * Fetches a member's custom field responses
     */
    @JvmStatic
    fun getCustomFields(
        handler: SubscriptionHandler?,
        userId: Long,
        page: Int,
        perPage: Int,
        perGroup: Int,
        onSuccess: MNConsumer<ListData<CustomFieldData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        sendCommand(handler, CommandExecutor.getCommandService()
                .getCustomFields(getUserAuth(), getCurrentNetworkId(), userId, page, perPage, perGroup), onSuccess, onError)
    }

    /**
     * Fetches the customer data of the current user
     */
    @JvmStatic
    fun getCustomerData(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<CustomerData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        sendCommand(handler, CommandExecutor.getCommandService()
                .getCustomerData(getCurrentNetworkId(), getUserAuth()), onSuccess, onError)
    }

    /**
     * Resolves a link and returns its properties
     */
    @JvmStatic
    fun getDeepLink(
        handler: SubscriptionHandler?,
        url: String?,
        onSuccess: MNConsumer<LinkData>,
        onError: MNConsumer<CommandError>)
    {
        // The link resolves under app auth, and url may be null; it is passed through unchanged.
        sendCommand(handler, CommandExecutor.getCommandService()
                .getDeepLink(getAppAuth(), url), onSuccess, onError)
    }

    /**
     * Fetches the export data of an event post
     */
    @JvmStatic
    fun getEventExportData(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<EventExportData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        sendCommand(handler, CommandExecutor.getCommandService()
                .getEventExportData(getCurrentNetworkId(), postId, getUserAuth()), onSuccess, onError)
    }

    /**
     * Fetches an instance of an event
     */
    @JvmStatic
    fun getEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // The embeds-display flag is read at call time and sent with the request, so the server
        // response follows the current setting. A null instanceIndex is passed through.
        sendCommand(handler, CommandExecutor.getCommandService().getEventInstance(
            getCurrentNetworkId(),
            eventId,
            instanceIndex,
            isEmbeds3TierDisplayEnabled(),
            getUserAuth()), onSuccess, onError)
    }

    /**
     * Fetches the members of an event with the given RSVP response
     */
    @JvmStatic
    fun getEventMembersByRSVP(
        handler: SubscriptionHandler?,
        eventId: Long,
        rsvpStatus: RsvpResponse,
        page: Int,
        perPage: Int,
        instanceIndex: String?,
        onSuccess: MNConsumer<List<MemberData>>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        // The RSVP filter is sent as the enum's value field, and the result is a plain List rather
        // than ListData.
        sendCommand(handler,
            CommandExecutor.getCommandService()
                .getEventMembersByRSVP(
                    getCurrentNetworkId(),
                    eventId,
                    rsvpStatus.value,
                    page,
                    perPage,
                    instanceIndex,
                    getUserAuth()
                ),
            onSuccess,
            onError
        )
    }

    /**
     * Fetches the pass data of an event
     */
    @JvmStatic
    fun getEventPassData(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventPassData>,
        onError: MNConsumer<CommandError>)
    {
        if (failIfMissingUser(onError)) return

        sendCommand(handler, CommandExecutor.getCommandService()
            .getEventPassData(getCurrentNetworkId(), eventId, instanceIndex, getUserAuth()), onSuccess, onError)
    }

}
