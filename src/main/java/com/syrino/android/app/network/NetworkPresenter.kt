package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.PollType
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.body.BlacklistTypeBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.UserInfoBody
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.presenters.utils.SubscriptionHandler

import org.apache.commons.lang3.StringUtils

@SuppressLint("WrongConstant")
object NetworkPresenter {
    @JvmStatic
    fun cheerPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<CheerData>,
        onError: MNConsumer<CommandError>
    ) {
        // Ends early when no user is signed in. failIfMissingUser reports through onError, so no
        // request is built.
        if (this.failIfMissingUser(onError)) {
            return
        }

        // The cheer endpoint takes an empty body, so a bare Any() is passed.
        val observable = CommandExecutor.commandService.cheerPost(
            apiMacroId = getCurrentNetworkId(),
            postId = postId,
            authToken = getUserAuth2(),
            body = Any()
        )
        this.sendCommand(
            handler,
            onSuccess = onSuccess,
            onError = onError,
            observable = observable,
            serverErrorPolicy = ServerErrorPolicy.BUBBLE_AND_HANDLE
        )
    }

    @JvmStatic
    fun answerPoll(
        handler: SubscriptionHandler?,
        postId: Long,
        choice: ChoiceBodyData,
        onSuccess: MNConsumer<AnswerData>,
        onError: MNConsumer<CommandError>,
        includeAttemptData: Boolean = false
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        // saw_poll_results is always sent as true when answering.
        val observable = CommandExecutor.commandService.answerPoll(
            this.getCurrentNetworkId(), postId, getUserAuth2(),
            mapOf(
                "choice_id" to choice.id,
                "saw_poll_results" to true,
                "value" to choice.value,
                "include_quiz_attempt" to includeAttemptData
            )
        )
        this.sendCommand(handler, onSuccess = onSuccess, onError = onError, observable = observable )
    }
    
    /**
     * Blanks both image keys together, so an aspect ratio is never left behind without its image.
     */
    fun clearImageFields(params: HashMap<String, Any>) {
        params["main_image_id"] = String.empty
        params["main_image_aspect_ratio"] = String.empty
    }

    @JvmStatic
    fun archiveConversation(
        handler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        val observable = CommandExecutor.commandService.archiveConversation(
            this.getCurrentNetworkId(), conversationId, getUserAuth2()
        )
        this.sendCommand(handler, onSuccess = {
            onSuccess.call()
        }, onError = onError, observable = observable)
    }

    /**
     * Builds the request map for creating or editing a post. Empty strings are written on purpose
     * so the server clears a field; a key that is left out is left unchanged.
     */
    fun buildPostParams(draftPost: DraftPost): HashMap<String, Any> {
        val params: HashMap<String, Any> = HashMap()

        val text: String = draftPost.finalizeContent()
        if (StringUtils.isNotBlank(text)) {
            params["text"] = text
        }

        // Each attachment kind counts as present when a new asset was uploaded, or an existing one
        // is kept because deleteExistingAttachment is false.
        val isImageAttacheed: Boolean = draftPost.hasUploadedImageAsset ||
                ((draftPost.hasExistingImage) && !draftPost.deleteExistingAttachment)
        val isFileAttached: Boolean = draftPost.hasUploadedFileAsset ||
                ((draftPost.hasExistingFile) && !draftPost.deleteExistingAttachment)
        val isNorbeRexAttached: Boolean = draftPost.hasResolvedLink ||
                ((draftPost.hasExistingLink) && !draftPost.deleteExistingAttachment)

        // These three flags are mutually exclusive. If more than one kind is present, none of them
        // is true and the attachment branch below writes no attachment keys at all.
        val isOnlyImageAttached: Boolean = isImageAttacheed && !isFileAttached && !isNorbeRexAttached
        val isOnlyFileAttached: Boolean = !isImageAttacheed && isFileAttached && !isNorbeRexAttached
        val isOnlyNorbeRexAttached: Boolean = !isImageAttacheed && !isFileAttached && isNorbeRexAttached

        params["type"] = draftPost.postType

        // Introduction posts skip video, attachments, tags and notify_all_members, so only text
        // and type are sent for them.
        if ("introduction" != draftPost.postType) {
            if (draftPost.hasUploadedVideoAsset || draftPost.hasExistingVideo) {
                // A kept existing video wins over a new upload. The id is only blanked when the
                // attachment is being deleted and nothing new was uploaded.
                if (draftPost.hasExistingVideo && !draftPost.deleteExistingAttachment) {
                    params["main_video_external_asset_id"] = draftPost.existingVideo.id
                } else if (draftPost.hasUploadedVideoAsset) {
                    params["main_video_external_asset_id"] = draftPost.attachedVideoAsset.id
                } else if (draftPost.deleteExistingAttachment) {
                    params["main_video_external_asset_id"] = String.empty
                }

                // Captions are only sent for quick posts that still keep their video, so a deleted
                // video never carries a captions flag.
                if (!draftPost.deleteExistingAttachment && draftPost is DraftQuickPost) {
                    params["main_video_captions_enabled"] = (draftPost as DraftQuickPost)
                        .isCaptionsEnabled
                }
            }

            // Deleting with no replacement clears image, file and link together, because the post
            // can only hold one of them.
            if (draftPost.deleteExistingAttachment && !draftPost.hasNewAttachment) {
                clearImageFields(params)
                params["file_id"] = String.empty
                params["embedded_link_id"] = String.empty
            } else if (draftPost.hasNewAttachment || draftPost.hasExistingAttachment
                && !draftPost.deleteExistingAttachment
            ) {
                // For the chosen kind, the other kinds are blanked so a post that switches type
                // does not keep a stale image, file or link.
                if (isOnlyImageAttached) {
                    params["file_id"] = String.empty
                    params["embedded_link_id"] = String.empty
                    // A non-empty new asset takes priority over the existing image id.
                    params["main_image_id"] = if (
                        draftPost.newAsset().isNotEmpty()
                    ) draftPost.newAsset().id else draftPost.existingImage.id

                    // The aspect ratio is only sent for a cropped quick-post image; otherwise it
                    // is blanked so the server drops any old ratio.
                    if (draftPost is DraftQuickPost && (draftPost as DraftQuickPost)
                            .hasCroppedImage
                    ) {
                        params["main_image_aspect_ratio"] = (draftPost as DraftQuickPost)
                            .imageAspectRatio
                    } else {
                        params["main_image_aspect_ratio"] = String.empty
                    }
                } else if (isOnlyFileAttached) {
                    clearImageFields(params)
                    params["embedded_link_id"] = String.empty
                    params["file_id"] = if (
                        draftPost.newAsset().isNotEmpty()
                    ) draftPost.newAsset().id else draftPost.existingFile.id
                } else if (isOnlyNorbeRexAttached) {
                    clearImageFields(params)
                    params["file_id"] = String.empty
                    // A freshly resolved link wins over an existing link. If neither applies, the
                    // id is blanked.
                    params["embedded_link_id"] =
                        if (draftPost.hasResolvedLink) draftPost
                            .newLink.id else if (
                            draftPost.hasExistingLink &&
                            !draftPost.deleteExistingAttachment
                        ) draftPost.existingLink.id else String.empty
                }
            }

            if (draftPost.tagsList.isNotEmpty()) {
                val tagsList: MutableList<Any?> =
                    ArrayList()
                for (tag in draftPost.tagsList) {
                    // Client-side-only tags and the "Poll" tag are never sent to the server.
                    if (!tag.isClientSideOnly && "Poll" != tag.type) //Filter out poll type if it's a poll
                    {
                        tagsList.add(tag.getTagData())
                    }
                }
                params["tags"] = tagsList
            }

            params["notify_all_members"] = draftPost.notifyAllMembers
        }


        // This poll block runs after everything above, even for introductions. It overwrites
        // "text" with an empty string and moves the content into "title".
        if (draftPost is DraftPoll) {
            draftPost.also {
                // A blank pollType leaves the map as an ordinary post with no poll fields.
                if ("" != it.pollType) {
                    params["kind"] = draftPost.postType
                    params["poll_treatment"] = PollType.getPollTreatment(it.pollType)
                    params["answer_type"] = PollType.getAnswerType(it.pollType)
                    // Only the text of each choice is sent; the other ChoiceBodyData fields keep
                    // their defaults.
                    params["choices"] = it.choicesList.map {
                        ChoiceBodyData().apply {
                            text = it.text
                        }
                    }
                    params["public_answers"] = it.areAnswersPublic
                    params["title"] = draftPost.content
                    params["text"] = ""
                }
            }
        }

        return params
    }

    @JvmStatic
    fun blacklistMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        val observable = CommandExecutor.commandService.blacklistMember(
            this.getCurrentNetworkId(), memberId, getUserAuth2()
        )
        this.sendCommand(
            handler,
            onSuccess = { onSuccess.call() }, onError = onError,
            observable = observable
        )
    }

    @JvmStatic
    fun blacklistPost(
        handler: SubscriptionHandler?,
        postId: Long,
        blacklistType: BlacklistTypes,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        val requestBody = BlacklistTypeBody(blacklistType)

        val observable = CommandExecutor.commandService.blacklistPost(
            this.getCurrentNetworkId(), postId, authToken = this.getUserAuth2(),
            body = requestBody
        )
        this.sendCommand(
            handler,
            onSuccess = { onSuccess.call() },
            onError = onError, observable = observable
        )
    }

    @JvmStatic
    fun buyBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleToken: String?,
        taxId: String?,
        wallet: String?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        // A blank tax id is sent as null rather than as an empty string, and the wallet is treated
        // the same way below.
        val _taxId = if (taxId.isNullOrBlank()) null else taxId

        val observable = CommandExecutor.commandService.buyBundle(
            this.getCurrentNetworkId(),
            bundleId,
            planId,
            bundleToken,
            _taxId,
            if (wallet.isNotBlankOrNull()) wallet else null,
            this.getUserAuth2(),
        )
        this.sendCommand(handler, onSuccess = { onSuccess.call() }, onError = onError, observable = observable)
    }

    /**
     * Read on every access, so it picks up the token stored in createTokenAndGetConfiguration.
     */
    private val appAuth: String
        get() = AuthUtil.getAppAuth()

    private val service: CommandService
        get() = CommandExecutor.commandService

    @JvmStatic
    fun cancelBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        val observable = CommandExecutor.commandService.cancelBundle(
            this.getCurrentNetworkId(), bundleId, getUserAuth2()
        )
        this.sendCommand(handler, onSuccess = {
            onSuccess.call()
        }, onError = onError, observable = observable)
    }

    @JvmStatic
    fun changeBundlePlan(
        handler: SubscriptionHandler?,
        bundleId: Long,
        newPlanId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        val observable = CommandExecutor.commandService.changeBundlePlan(
            this.getCurrentNetworkId(), bundleId, newPlanId, getUserAuth2()
        )
        this.sendCommand(handler, onSuccess = {
            onSuccess.call()
        }, onError = onError, observable = observable)
    }

    @JvmStatic
    fun cheerComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        onSuccess: MNConsumer<CheerData>,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        val observable = CommandExecutor.commandService.cheerComment(
            this.getCurrentNetworkId(), postId, commentId, this.getUserAuth2(), Any()
        )
        this.sendCommand(handler, onSuccess = onSuccess, onError = onError, observable = observable)
    }

    @JvmStatic
    fun createLiveSpace(
        handler: SubscriptionHandler?,
        parentSpaceId: Long,
        body: LiveSpaceBody,
        onSuccess: MNConsumer<CreateLiveSpaceData>,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) {
            return
        }
        val observable = CommandExecutor.commandService.createLiveSpace(
            authToken = getUserAuth2(),
            apiMacroId = getCurrentNetworkId(),
            parentSpaceId = parentSpaceId,
            params = body
        )
        sendCommand(
            handler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError,
            serverErrorPolicy = ServerErrorPolicy.BUBBLE_PAYMENT
        )
    }

    @JvmStatic
    fun createNetwork(
        handler: SubscriptionHandler?,
        user: UserBody,
        onSuccess: MNConsumer<CommunityCreationData>,
        onError: MNConsumer<CommandError>
    ) {
        // Network creation uses the app token, not a user token, so no signed-in user is required.
        val observable = CommandExecutor.commandService.createNetwork(
            appAuth, user
        )
        this.sendCommand(handler, onSuccess = onSuccess, onError = onError, observable = observable)
    }

    @JvmStatic
    fun createTokenAndGetConfiguration(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<AppConfigData>,
        onError: MNConsumer<CommandError>
    ) {
        // Stores the new application token, then loads the app configuration with it
        val observable = CommandExecutor.commandService.createApplicationToken(
            AuthUtil.getInitialAuth(),
            UserInfoBody()
        ).flatMap { token ->
            AuthUtil.setAppAuth(token)
            service.getConfiguration(appAuth)
        }

        val policy = ServerErrorPolicy.BUBBLE_ALL
        // The same observable is passed both as the request and as the retry source, and the retry
        // is keyed to HTTP 401.
        Command<AppConfigData>(policy).sendWithRetry(
            handler, observable, onSuccess, onError, observable, 401
        )
    }

    @JvmStatic
    fun createWallet(
        handler: SubscriptionHandler?,
        createWalletBody: CreateWalletBody,
        onSuccess: MNConsumer<Wallet>,
        onError: MNConsumer<CommandError>
    ) {
        if (this.failIfMissingUser(onError)) {
            return
        }

        val observable = CommandExecutor.commandService.createWallet(
            this.getCurrentNetworkId(), createWalletBody, this.getUserAuth2()
        )
        this.sendCommand(handler, onSuccess = onSuccess, onError = onError, observable = observable)
    }

    /**
     * Taken fresh from Network.current() on each call, so requests always target whichever network
     * is current at that moment.
     */
    private fun getCurrentNetworkId(): Long = Network.current().id

    @JvmStatic
    fun deleteAccount(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // This skips the missing-user check and uses the networkId passed in rather than the
        // current network.
        val observable = CommandExecutor.commandService.deleteUser(networkId, getUserAuth2())
        this.sendCommand(handler, onSuccess = { onSuccess.call() }, onError = onError, observable = observable)
    }
}
