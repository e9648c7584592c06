package com.syrino.android.app.network

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.body.SavedPostBody
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.live.logging.body.LivestreamLogBody
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable

/**
 * Stateless facade over the command service: each call builds one request, wraps the caller's
 * callbacks and hands both to send together with the optional subscription handler.
 */
@StabilityInferred(parameters = 1)
@SuppressLint("WrongConstant")
object NetworkPresenter {

    @JvmStatic
    fun requestInviteForSpace(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<SpaceRequestData>,
        onError: MNConsumer<CommandError>
    ) {
        // Client-scoped requests check for a client id first; when it is missing, onError is given
        // the failure and no request is built, so callers always hear back through one of the two
        // callbacks.
        if (shouldBailIfNoClientId(onError)) return

        // The request carries an empty body
        val observable: Observable<SpaceRequestData> = CommandExecutor.getCommandService().requestInviteForSpace(
            clientId(),
            spaceId,
            authToken(),
            Any()
        )
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun requestNetworkListEmail(
        handler: SubscriptionHandler?,
        email: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The email travels as a one-entry map body keyed "email", scoped to the current
        // networkId() with no auth token.
        val map = mapOf<String, String>("email" to email)
        val observable: Observable<Any> = CommandExecutor.getCommandService().requestNetworkListEmail(
            networkId(),
            map
        )
        // The response body is ignored and success is reduced to a no-argument action.
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun resolveNorbeRex(
        handler: SubscriptionHandler?,
        link: String,
        type: String,
        onSuccess: MNBiConsumer<String, NorbeRexData>,
        onError: MNBiConsumer<String, CommandError>
    ) {
        val map = mapOf<String, String>("url" to link, "type" to type)
        val observable: Observable<NorbeRexData> = CommandExecutor.getCommandService().resolveNorbeRex(
            authToken(),
            map
        )

        // Both wrappers bind the link so that, with several resolves in flight, each result or
        // error can be matched to the URL it belongs to.
        val successConsumer = MNConsumer<NorbeRexData> { data ->
            onSuccess.accept(link, data)
        }
        val errorConsumer = MNConsumer<CommandError> { error ->
            onError.accept(link, error)
        }

        send(handler, observable, successConsumer, errorConsumer)
    }

    @JvmStatic
    fun resolveMuat(
        handler: SubscriptionHandler?,
        networkId: Long,
        muat: String,
        onSuccess: MNConsumer<UserTokenData>,
        onError: MNConsumer<CommandError>
    ) {
        // Two network ids are passed: the target network given by the caller and the current
        // networkId(). No auth token is sent; the muat in the body serves as the credential.
        val observable: Observable<UserTokenData> = CommandExecutor.getCommandService().userAccessToken(
            networkId,
            networkId(),
            UserAccessTokenBody.createFromMobileUserAccessToken(muat)
        )
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun restoreNetworkMembership(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>
    ) {
        // User-changing calls go through their own guard rather than the plain client id check,
        // because the same path also serves saveUser.
        if (shouldBailForUserUpdate(onError)) return

        // Membership is restored by rejoining the current client space, so clientId() appears both
        // as the path value and as the "id" in the body.
        val observable: Observable<UserData> = CommandExecutor.getCommandService().joinSpace(
            clientId(),
            authToken(),
            mapOf("id" to clientId())
        )
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun savePost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<SavedPostsData> = CommandExecutor.getCommandService().addSavedPost(
            clientId(),
            authToken(),
            SavedPostBody(postId)
        )

        // Only completion matters to callers here; the returned saved-posts data is dropped.
        val successConsumer = MNConsumer<SavedPostsData> { action ->
            onSuccess.run()
        }

        send(handler, observable, successConsumer, onError)
    }

    @JvmStatic
    fun saveUser(handler: SubscriptionHandler?, userData: Map<String, Any?>, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (shouldBailForUserUpdate(onError)) return

        val observable: Observable<UserData> = CommandExecutor.getCommandService().saveUser(
            clientId(),
            authToken(),
            userData
        )
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun search(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        term: String,
        filterTagIds: LongArray?,
        filterTypes: List<String>,
        searchSortType: SearchSortType,
        searchSortOrderType: SearchSortOrderType,
        includeIntroductions: Boolean,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (shouldBailIfNoClientId(onError)) return

        // Sort enums are sent by their wire value; a null filterTagIds is passed through
        // unchanged.
        val observable = CommandExecutor.getCommandService().search(
            clientId(),
            spaceId,
            authToken(),
            page,
            perPage,
            term,
            filterTagIds,
            filterTypes,
            searchSortType.value,
            searchSortOrderType.value,
            includeIntroductions
        )

        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendEventLog(handler: SubscriptionHandler?, body: EventLogBody, onSuccess: MNConsumer<Any>?, onError: MNConsumer<CommandError>?) {
        // Log calls build their own Command with BUBBLE_ALL so every server error reaches the
        // caller's onError, and both callbacks may be null for fire-and-forget logging.
        val command = Command<Any>(ServerErrorPolicy.BUBBLE_ALL)
        // The fallback auth lets an event log go out even when no user token is available.
        val observable: Observable<Any> = CommandExecutor.getCommandService().sendEventLog(
            AuthUtil.getUserAuthWithFallback(),
            body
        )
        command.send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendFirstPairMessage(handler: SubscriptionHandler?, message: ChatMessageBody, onSuccess: MNConsumer<ConversationData>, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        // This call uses AuthUtil.getUserAuth() rather than authToken().
        val observable: Observable<ConversationData> = CommandExecutor.getCommandService().sendFirstPairMessage(
            clientId(),
            AuthUtil.getUserAuth(),
            true,
            message
        )
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendLiveStreamLog(handler: SubscriptionHandler?, body: LivestreamLogBody, livespaceId: Long, onSuccess: MNConsumer<Any>?, onError: MNConsumer<CommandError>?) {
        // The network id here is read from Network.current() at call time, not from networkId(),
        // so the log is tagged with whichever network is current when it is sent.
        val command = Command<Any>(ServerErrorPolicy.BUBBLE_ALL)
        val observable: Observable<Any> = CommandExecutor.getCommandService().sendLivestreamLog(
            AuthUtil.getUserAuthWithFallback(),
            Network.current().id,
            livespaceId,
            body
        )
        command.send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendMagicLinkEmail(handler: SubscriptionHandler?, networkId: Long, userCredentials: ExternalUserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // Like resolveMuat, this targets the given networkId from within the current networkId(),
        // and the credentials go in the body rather than as a user token.
        val observable: Observable<Any> = CommandExecutor.getCommandService().sendMagicLinkEmail(
            networkId,
            networkId(),
            UserAccessTokenBody.createFromCredentials(userCredentials)
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun sendMessage(handler: SubscriptionHandler?, conversationId: Long, message: ChatMessageBody, replyToId: Long?, onSuccess: MNConsumer<ChatMessageData>, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<ChatMessageData> = CommandExecutor.getCommandService().sendMessage(
            clientId(),
            conversationId,
            replyToId,
            true,
            authToken(),
            message
        )
        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendServerLog(handler: SubscriptionHandler?, body: ServerLogBody, onSuccess: MNConsumer<Any>?, onError: MNConsumer<CommandError>?) {
        val command = Command<Any>(ServerErrorPolicy.BUBBLE_ALL)
        val observable: Observable<Any> = CommandExecutor.getCommandService().sendServerLog(
            AuthUtil.getUserAuthWithFallback(),
            body
        )
        command.send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun signOut(handler: SubscriptionHandler?, networkId: Long, userToken: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // The token to revoke is supplied explicitly and formatted as a bearer value rather than
        // read from the current session, so a token other than the active one can be signed out.
        val observable: Observable<Any> = CommandExecutor.getCommandService().userAccessToken(
            networkId,
            AuthUtil.formatBearer(userToken)
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun synchronizeSSOUser(handler: SubscriptionHandler?, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        // The request carries an empty body
        val observable: Observable<UserData> = CommandExecutor.getCommandService().syncSSOUser(
            clientId(),
            authToken(),
            Any()
        )

        send(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun unBlacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<Any> = CommandExecutor.getCommandService().unBlacklistMember(
            clientId(),
            memberId,
            authToken()
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unBlacklistPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<Any> = CommandExecutor.getCommandService().unBlacklistPost(
            clientId(),
            postId,
            authToken()
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unCheerComment(handler: SubscriptionHandler?, postId: Long, commentId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<Any> = CommandExecutor.getCommandService().unCheerComment(
            clientId(),
            postId,
            commentId,
            authToken()
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unCheerPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<Any> = CommandExecutor.getCommandService().unCheerPost(
            clientId(),
            postId,
            authToken()
        )
        // Only this call passes BUBBLE_AND_HANDLE; the other calls here use send's default policy,
        // so an un-cheer failure is both handled centrally and passed on to onError.
        send(
            handler,
            observable,
            MNConsumer<Any> { action -> onSuccess.run() },
            onError,
            ServerErrorPolicy.BUBBLE_AND_HANDLE
        )
    }

    @JvmStatic
    fun unFollowUser(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<Any> = CommandExecutor.getCommandService().unFollowUser(
            clientId(),
            memberId,
            authToken()
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }

    /**
     * Only wallet.id is sent; the rest of the Wallet is not used in the request.
     */
    @JvmStatic
    fun unlinkWallet(handler: SubscriptionHandler?, wallet: Wallet, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (shouldBailIfNoClientId(onError)) return

        val observable: Observable<Any> = CommandExecutor.getCommandService().unlinkWallet(
            clientId(),
            wallet.id,
            authToken()
        )
        send(handler, observable, MNConsumer<Any> { action -> onSuccess.run() }, onError)
    }
}
