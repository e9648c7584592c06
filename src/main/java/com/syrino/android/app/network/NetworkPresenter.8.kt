package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.RatePasswordBody
import com.syrino.android.data.json.body.ReportMemberBody
import com.syrino.android.data.json.body.RequestHashtagsBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.VideoProgressBody
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.presenters.utils.SubscriptionHandler
import org.apache.commons.lang3.StringUtils

/**
 * WrongConstant lint warnings are silenced for the whole object.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter
{
    @JvmStatic
    fun joinLiveAsAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        role: LiveBroadcastRole,
        onSuccess: MNConsumer<ChimeMeetingData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        // Every user-scoped command stops before any request is built when failIfMissingUser
        // returns true. Without this check, userAuth2 would be read with no signed-in user.
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.joinLiveAsAttendee(
                userAuth2,
                Network.current().id,
                liveSpaceId,
                if (role != LiveBroadcastRole.EMPTY) mapOf("join_as" to role) else emptyMap()
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun kalturaStoreUpload(
        handler: SubscriptionHandler?,
        spaceId: Long,
        uploadId: String,
        uploadUrl: String,
        kalturaSession: String,
        assetStyle: String,
        onSuccess: MNConsumer<KalturaStoreUploadData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // The upload details go as a plain map whose keys are the snake_case field names the
        // request body carries.
        val body = mapOf(
            "space_id" to spaceId,
            "upload_id" to uploadId,
            "upload_url" to uploadUrl,
            "kaltura_session" to kalturaSession,
            "asset_style" to assetStyle
        )
        sendCommand(
            handler,
            CommandExecutor.commandService.kalturaStoreUpload(
                body,
                userAuth2
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun leaveLiveAsAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.leaveLiveAsAttendee(
                userAuth2,
                Network.current().id,
                liveSpaceId,
                attendeeId
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun markAllNotificationsAsRead(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.markAllNotificationAsRead(userAuth2, currentNetworkId, Any()),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun markEventsSeen(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.markEventsSeen(
                currentNetworkId, spaceId, mapOf("has_new_events" to false), userAuth2
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun markMessagesRead(
        handler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.markMessagesRead(currentNetworkId, conversationId, userAuth2, Any()),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun messageAllEvent(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        rsvpStatuses: List<RsvpResponse>,
        message: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // The list is sized to the input, and each status is reduced to its string value in the
        // same order it arrived.
        val rsvpList: MutableList<String> = ArrayList(rsvpStatuses.size)
        for (response in rsvpStatuses)
        {
            rsvpList.add(response.value)
        }
        // A null, empty or whitespace-only instance index becomes null, so a blank value is never
        // sent as an event instance.
        val nonBlankIndex = if (StringUtils.isNotBlank(instanceIndex)) instanceIndex else null
        val body = EventMessageBody(rsvpList, message, nonBlankIndex)
        sendCommand(
            handler,
            CommandExecutor.commandService.messageAllEvent(
                currentNetworkId,
                eventId,
                body,
                userAuth2
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun ixmeRel(
        handler: SubscriptionHandler?,
        postId: Long,
        space: TagData,
        keepInteractions: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        val params = mapOf(
            "tags" to arrayOf(space),
            "recreate" to !keepInteractions
        )
        sendCommand(
            handler,
            CommandExecutor.commandService.patchPost(
                userAuth2, currentNetworkId, postId, params
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun post(
        handler: SubscriptionHandler?,
        draftPost: DraftPost<out PostCard?>,
        onSuccess: MNConsumer<PostData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.post(currentNetworkId, userAuth2, buildPostParams(draftPost)),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun postChildComment(
        handler: SubscriptionHandler?,
        postId: Long,
        replyToId: Long,
        body: CommentBody?,
        onSuccess: MNConsumer<CommentData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.postChildComment(
                currentNetworkId, postId, replyToId, userAuth2, body
            ),
            { comment ->
                comment.parentId = replyToId
                onSuccess.accept(comment)
            },
            onError
        )
    }

    @JvmStatic
    fun postComment(
        handler: SubscriptionHandler?,
        postId: Long,
        body: CommentBody?,
        onSuccess: MNConsumer<CommentData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.postComment(
                currentNetworkId, postId, userAuth2, body
            ),
            { comment ->
                comment.postId = postId
                onSuccess.accept(comment)
            },
            onError
        )
    }

    @JvmStatic
    fun ratePassword(
        handler: SubscriptionHandler?,
        email: String,
        password: String,
        onSuccess: MNConsumer<PasswordStrengthData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        // There is no user check here. Password rating runs on the app credentials, so it works
        // before anyone is signed in.
        sendCommand(
            handler,
            CommandExecutor.commandService.ratePassword(appAuth2, RatePasswordBody(email, password)),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun readNotification(
        handler: SubscriptionHandler?,
        notificationId: Long,
        originMethod: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.readNotification(
                userAuth2, currentNetworkId, notificationId, originMethod.orNullIfBlank(), Any()
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun recordVideoProgress(
        handler: SubscriptionHandler?,
        postId: Long,
        videoId: Int,
        playheadPosition: Int,
        percentageWatched: Int,
        onSuccess: MNConsumer<VideoProgressData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.recordVideoProgress(
                currentNetworkId, postId, userAuth2, VideoProgressBody(videoId, percentageWatched, playheadPosition)
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun registerNewUser(
        handler: SubscriptionHandler?,
        networkId: Long,
        user: UserBody,
        onSuccess: MNConsumer<UserData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        // Creating an account also uses the app credentials rather than a user's, and targets the
        // networkId passed in, not the current network.
        sendCommand(
            handler,
            CommandExecutor.commandService.createNewUser(
                networkId,
                appAuth2,
                user
            ),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_ALL
        )
    }

    @JvmStatic
    fun removeSavedPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.removeSavedPost(
                currentNetworkId,
                postId,
                userAuth2
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun replyRsvp(
        handler: SubscriptionHandler?,
        postId: Long,
        instanceIndex: String?,
        response: RsvpResponse,
        onSuccess: MNConsumer<Any>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // Unlike messageAllEvent, instanceIndex is sent exactly as given. A blank string is not
        // turned into null here, and a null is placed in the map as null.
        val rsvpStatus =
            mapOf("status" to response.value, "instance_index" to instanceIndex)
        sendCommand(
            handler,
            CommandExecutor.commandService.replyRsvp(currentNetworkId, postId, userAuth2, rsvpStatus),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun reportMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        blockMemberType: String,
        contextId: Long?,
        contextType: String?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        // ReportMemberBody takes contextType before contextId, which differs from this method's
        // parameter order.
        val body = ReportMemberBody(
            blockMemberType, contextType, contextId
        )
        sendCommand(
            handler,
            CommandExecutor.commandService.reportMember(
                userAuth2,
                currentNetworkId,
                memberId,
                body
            ),
            { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun requestHashtags(
        handler: SubscriptionHandler?,
        term: String,
        text: String,
        spaceId: Long,
        targetEntityType: HashtagEntityType,
        targetField: HashtagField,
        onSuccess: MNConsumer<ListData<HashtagData>>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (failIfMissingUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.requestHashtags(
                userAuth2,
                currentNetworkId,
                spaceId,
                if (term.isBlank()) null else term,
                targetEntityType.type,
                targetField.field,
                RequestHashtagsBody(text)
            ),
            { data -> onSuccess.accept(data) },
            onError
        )
    }
}
