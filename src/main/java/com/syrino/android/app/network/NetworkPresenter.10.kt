package com.syrino.android.app.network

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.body.AssetUploadBody
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.extensions.empty
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.onboarding.external.models.rest.request.ExternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.models.rest.request.InternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.obberia.json.request.ObbeRiaRequestBody
import com.syrino.android.features.obberia.json.response.ObbeRiaResponseData
import com.syrino.android.features.talrinor.models.json.body.TalriNorItemBody
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import kotlin.jvm.JvmStatic
import okhttp3.MultipartBody

// Request methods that build and send network commands for posts, spaces,
// uploads, memberships and text enhancement.
@SuppressLint("WrongConstant")
object NetworkPresenter
{
    @JvmStatic
    fun updateComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        replyToId: Long?,
        body: CommentBody,
        onSuccess: MNConsumer<CommentData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        // When no user is signed in, onError receives the failure and no request is sent; the same
        // guard opens most calls here.
        if (failIfMissingUser(onError)) return@with
        val observable = CommandExecutor.commandService.updateComment(currentNetworkId, postId, commentId, replyToId, userAuth2, body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updateDeviceToken(
        handler: SubscriptionHandler?,
        deviceToken: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        val body = mapOf("device_token" to deviceToken)
        // Registering the device token uses app auth and runs without a signed-in user, so there
        // is no missing-user check.
        val observable = CommandExecutor.commandService.updateInstallation(appAuth2, body)
        // The response body is ignored; the wrapper turns any successful result into a call of the
        // no-argument action.
        sendCommand(handler, observable, MNConsumer<Any> { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updatePost(
        handler: SubscriptionHandler?,
        draftPost: DraftPost<out PostCard>,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with

        // The post id comes from the original post the draft edits, while the params come from the
        // draft's current state.
        val observable = CommandExecutor.commandService.updatePost(currentNetworkId, draftPost.originalPost.postId, userAuth2, buildPostParams(draftPost))
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updatePostProgress(
        handler: SubscriptionHandler?,
        postId: Long,
        state: String?,
        onSuccess: MNConsumer<CourseProgressData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with

        val observable = CommandExecutor.commandService.updatePostProgress(currentNetworkId, postId, userAuth2, state)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updatePostToDraft(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with

        // Setting status to draft moves a published post back to drafts through the same update
        // endpoint used for full edits.
        val params = mapOf("id" to postId, "status" to "draft")
        val observable = CommandExecutor.commandService.updatePost(currentNetworkId, postId, userAuth2, params)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updateSpaceLastSeen(
        handler: SubscriptionHandler?,
        spaceId: Long,
        lastSeenIds: List<String>,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with
        // Only the listed ids are sent; an empty list still makes the request.
        val params = mapOf("last_seen_feed_ids" to lastSeenIds)
        val observable = CommandExecutor.commandService.updateSpace(currentNetworkId, spaceId, userAuth2, params)
        sendCommand(handler, observable, MNConsumer<Any> { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updateSpaceNotificationSetting(
        handler: SubscriptionHandler?,
        spaceId: Long,
        receiveNotifications: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with
        val params = mapOf("receive_notifications" to receiveNotifications)
        val observable = CommandExecutor.commandService.updateSpace(currentNetworkId, spaceId, userAuth2, params)
        sendCommand(handler, observable, MNConsumer<Any> { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updateSpaceTableOfContentsSeen(
        handler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with
        // Sending false clears the new coursework flag for the space once its table of contents
        // has been seen.
        val params = mapOf("has_new_coursework" to false)
        val observable = CommandExecutor.commandService.updateSpace(currentNetworkId, courseId, userAuth2, params)
        sendCommand(handler, observable, MNConsumer<Any> { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updateTalriNorItemProgress(
        handler: SubscriptionHandler?,
        body: TalriNorItemBody,
        onSuccess: MNConsumer<TalriNorItemUpdateData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with
        // The current network id is passed twice, filling two separate parameters of the service
        // call; both must name the same network.
        val observable = CommandExecutor.commandService.updateTalriNorItemProgress(userAuth2, currentNetworkId, currentNetworkId, body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun uploadAsset(
        handler: SubscriptionHandler?,
        assetStyle: String,
        bmp: Bitmap? = null,
        assetSourceUrl: String = String.empty(),
        inputType: String? = null,
        isMainImage: Boolean,
        onSuccess: MNConsumer<AssetData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        // The bitmap and source URL default to null and empty, so a caller passes whichever image
        // source it has.
        val body = AssetUploadBody(assetStyle, bmp, assetSourceUrl, inputType, isMainImage)
        val observable = CommandExecutor.commandService.uploadAsset(userAuth2, body)
        // BUBBLE_PAYMENT hands payment-related server errors to the policy's own handling instead
        // of treating them as a plain failure of this upload.
        sendCommand(handler, observable, onSuccess, onError, policy = ServerErrorPolicy.BUBBLE_PAYMENT)
    }

    @JvmStatic
    fun uploadAssetMultipart(
        handler: SubscriptionHandler?,
        assetStyle: String,
        requestBody: MultipartBody.Part,
        isMainImage: Boolean,
        externalAssetId: Long?,
        onSuccess: MNConsumer<AssetData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        // -1 marks a missing external asset and is sent as no id
        val assetIdOrNull =
            if (externalAssetId == -1L) null
            else externalAssetId

        val observable = CommandExecutor.commandService.uploadAssetMultipart(userAuth2, requestBody, isMainImage, assetIdOrNull, assetStyle, true)
        // The trailing true is a fixed argument of the multipart upload, sent on every call.
        sendCommand(handler, observable, onSuccess, onError, policy = ServerErrorPolicy.BUBBLE_PAYMENT)
    }

    @JvmStatic
    fun uploadKalturaVideoAsset(
        handler: SubscriptionHandler?,
        requestBody: MultipartBody.Part,
        uploadUrl: String,
        onSuccess: MNConsumer<KalturaUploadData>,
        onError: MNConsumer<CommandError>
    ): Command<*>
    {
        // The upload URL carries its query inside it; splitting it lets the endpoint become the
        // dynamic service's base URL while the params are sent as separate query values.
        val (baseUrl, params) = UrlUtil.divideEndpointAndParams(uploadUrl)
        // This service is built for the given base URL, not the shared command service, and has no
        // Gson converter, so the response is parsed without Gson. Pointing it at the usual API
        // host would bypass that setup.
        val dynamicCommandService = CommandExecutor.getDynamicCommandService(baseUrl, addGsonFactory = false)
        val observable = dynamicCommandService.uploadKalturaVideoAsset(params, requestBody)
        // This is the only method here that returns its Command, so a caller can keep a handle on
        // a long video upload; the others return Unit.
        return sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun userAccessToken(
        handler: SubscriptionHandler?,
        networkId: Long,
        tokenBody: UserAccessTokenBody,
        onSuccess: MNConsumer<UserTokenData>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        val observable = CommandExecutor.commandService.userAccessToken(networkId, appAuth2, tokenBody)
        // BUBBLE_SESSION applies session error handling to the token request; it uses app auth and
        // the given network id, so it works before a user is signed in.
        sendCommand(handler, observable, onSuccess, onError, policy = ServerErrorPolicy.BUBBLE_SESSION)
    }

    @JvmStatic
    fun validateMemberIdsForMention(
        handler: SubscriptionHandler?,
        spaceId: Long,
        memberIds: List<Long>,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ): Unit = with(NetworkPresenter) {
        if (failIfMissingUser(onError)) return@with

        // The server checks these ids against the space and returns the members that can be
        // mentioned.
        val params = mapOf("user_ids" to memberIds)
        val observable = CommandExecutor.commandService.validateMemberIdsForMention(currentNetworkId, spaceId, userAuth2, params)
        sendCommand(handler, observable, onSuccess, onError)
    }

    fun createExternalMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleInviteToken: String?,
        onSuccess: MNConsumer<ExternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return
        // The deep link bundle token, when one exists, is sent along with any invite token so the
        // membership can be linked to how the user arrived.
        val body = ExternalCreateMembershipStatusBody(bundleId, planId, bundleInviteToken = bundleInviteToken, deepLinkToken = DeepLinkContext.getBundleTokenOrNull())
        val observable = CommandExecutor.commandService.createExternalMembershipStatus(userAuth2, currentNetworkId, body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    fun createInternalMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleInviteToken: String?,
        onSuccess: MNConsumer<InternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return
        // Same body as the external flow, built for the internal membership endpoint.
        val body = InternalCreateMembershipStatusBody(bundleId, planId, bundleInviteToken = bundleInviteToken, deepLinkToken = DeepLinkContext.getBundleTokenOrNull())
        val observable = CommandExecutor.commandService.createInternalMembershipStatus(userAuth2, currentNetworkId, body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    fun deleteInternalMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return
        val observable = CommandExecutor.commandService.deleteInternalMembershipStatus(userAuth2, currentNetworkId, bundleId)
        sendCommand(handler, observable, MNConsumer<Any> { onSuccess.run() }, onError)
    }

    fun enhanceText(
        handler: SubscriptionHandler?,
        body: ObbeRiaRequestBody,
        onSuccess: MNConsumer<ObbeRiaResponseData>,
        onError: MNConsumer<CommandError>
    ) {
        // Auth falls back when no user is signed in, so text enhancement never fails early on a
        // missing user.
        val observable = CommandExecutor.commandService.enhancementText(AuthUtil.getUserAuthWithFallback(), body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    fun fetchConversationStarter(
        handler: SubscriptionHandler?,
        recipientId: Long?,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        // This call reads the network and user auth straight from Network and AuthUtil rather than
        // from the presenter's own fields.
        val observable = CommandExecutor.commandService.fetchConversationStarter(
            AuthUtil.getUserAuth(),
            Network.current().id,
            recipientId,
        )

        // Only the text of the reply reaches onSuccess; the other fields of AiChatTextData are
        // dropped.
        sendCommand(handler, observable, MNConsumer<AiChatTextData> { onSuccess.accept(it.text) }, onError)
    }
}
