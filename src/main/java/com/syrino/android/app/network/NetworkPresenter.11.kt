package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.ObbeRiaTypeData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.request.AboutMeBody
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.ai.json.request.AiChatArrayBody
import com.syrino.android.features.ai.json.request.AiChatBooleanBody
import com.syrino.android.features.ai.json.request.AiInteractionBody
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable

/**
 * Suppresses lint's WrongConstant check for the whole object.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter {

    fun fetchExternalMembershipStatus(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<ExternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        // Every user-scoped call exits early through failIfMissingUser, which reports through
        // onError, so no request is built without a signed-in user.
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().fetchExternalMembershipStatus(
            getUserAuth(), getCurrentNetworkId()
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun fetchInternalMembershipStatus(
        subscriptionHandler: SubscriptionHandler?,
        offeringId: Long,
        onSuccess: MNConsumer<InternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().fetchInternalMembershipStatus(
            getUserAuth(), getCurrentNetworkId(), offeringId
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun fetchProfileQuestionAnswers(
        subscriptionHandler: SubscriptionHandler?,
        offeringId: Long,
        onSuccess: MNConsumer<RequestAccessAnswerListData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().fetchProfileQuestionAnswers(
            getUserAuth(), getCurrentNetworkId(), offeringId
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun fetchRequestAccessQuestions(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<List<RequestAccessQuestionData>?>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().fetchRequestAccessQuestions(
            getUserAuth(), getCurrentNetworkId()
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = { it: ListData<RequestAccessQuestionData> -> onSuccess.accept(it.list) },
            onError = onError
        )
    }

    fun fetchRequestAccessStatus(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<RequestAccessStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().fetchRequestAccessStatus(
            getUserAuth(), getCurrentNetworkId()
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun generateAboutMe(
        subscriptionHandler: SubscriptionHandler?,
        payload: AboutMeQuestions,
        onSuccess: MNConsumer<AboutMeData>,
        onError: MNConsumer<CommandError>
    ) {
        // AI and about-me calls require only a current network, not a signed-in user; they
        // authenticate with AuthUtil.getUserAuthWithFallback() so they can run without a user
        // session.
        if (failIfNetworkMissing(onError)) return

        val observer = CommandExecutor.getCommandService().generateAboutMe(
            AuthUtil.getUserAuthWithFallback(),
            getCurrentNetworkId(),
            AboutMeBody.createFromQuestions(payload)
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getAboutMeQuestions(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<AboutMeQuestionsData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNetworkMissing(onError)) return

        val observer = CommandExecutor.getCommandService().getAboutMeQuestions(
            AuthUtil.getUserAuthWithFallback(),
            getCurrentNetworkId()
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getAiChatCompletionItems(
        subscriptionHandler: SubscriptionHandler?,
        body: AiChatArrayBody,
        onSuccess: MNConsumer<AiChatArrayData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNetworkMissing(onError)) return

        val observer: Observable<AiChatArrayData> = CommandExecutor.getCommandService()
            .aiChatCompletionItems(AuthUtil.getUserAuthWithFallback(), getCurrentNetworkId(), body)

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getAiChatCompletionYesNo(
        subscriptionHandler: SubscriptionHandler?,
        body: AiChatBooleanBody,
        onSuccess: MNConsumer<AiChatBooleanData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNetworkMissing(onError)) return

        val observer: Observable<AiChatBooleanData> = CommandExecutor.getCommandService()
            .aiChatCompletionYesNo(AuthUtil.getUserAuthWithFallback(), getCurrentNetworkId(), body)

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getFeedForAboutPage(
        subscriptionHandler: SubscriptionHandler?,
        query: PinnedFeedQuery,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().getPinnedFeed(
            getUserAuth(),
            getCurrentNetworkId(),
            query.spaceId,
            query.pinType,
            embeds3TierDisplayEnabled(),
            query.paginatorQueryMap
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    fun getIndicators(
        subscriptionHandler: SubscriptionHandler?,
        networkId: Long,
        onSuccess: MNConsumer<ListData<IndicatorData>>,
        onError: MNConsumer<CommandError>
    ) {
        // The network id comes from the caller rather than the current network, so indicators can
        // be fetched for any network the user belongs to.
        if (failIfMissingUser(onError)) return

        val observer: Observable<ListData<IndicatorData>> = CommandExecutor.getCommandService()
            .getIndicators(getUserAuth(), networkId)

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getLatestQuizAttempt(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<QuizAttemptThinData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observable = CommandExecutor.getCommandService().getLatestQuizAttempt(
            networkId = getCurrentNetworkId(),
            postId = postId,
            userAuth = getUserAuth()
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getQuizAttempt(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        quizAttemptId: Long,
        onSuccess: MNConsumer<QuizAttemptData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observable = CommandExecutor.getCommandService().getQuizAttempt(
            networkId = getCurrentNetworkId(),
            postId = postId,
            quizAttemptId = quizAttemptId,
            userAuth = getUserAuth()
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun getObbeRiaTypes(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<ObbeRiaTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        // Only fallback auth is sent, with no network id and no guard, so this call runs even when
        // there is no signed-in user or current network.
        val observable = CommandExecutor.getCommandService().getObbeRiaTypes(
            platformAuth = AuthUtil.getUserAuthWithFallback(),
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun rateAiInteraction(
        subscriptionHandler: SubscriptionHandler?,
        interactionId: Long,
        sentiment: AiSentiment,
        targetableType: String,
        targetableId: Long,
        interactionIndex: Int?,
        onSuccess: MNConsumer<Any>,
        onError: MNConsumer<CommandError>
    ) {
        // interactionIndex may be null and is passed through unchanged as the targetable index.
        if (failIfNetworkMissing(onError)) return

        val observable = CommandExecutor.getCommandService().rateAiInteraction(
            userAuth = AuthUtil.getUserAuthWithFallback(),
            networkId = getCurrentNetworkId(),
            interactionId = interactionId,
            body = AiInteractionBody.createForOpenAiInteraction(
                sentiment,
                targetableType = targetableType,
                targetableId,
                targetableIndex = interactionIndex
            )
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun submitProfileQuestionAnswers(
        subscriptionHandler: SubscriptionHandler?,
        answers: RequestAccessBody,
        offeringId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().submitProfileQuestionAnswers(
            getUserAuth(), getCurrentNetworkId(), offeringId, answers
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess.asActionCallback(),
            onError = onError
        )
    }

    fun submitQuizAttempt(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        quizAttempt: QuizAttemptThinData,
        onSuccess: MNConsumer<QuizAttemptData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        // Only the attempt id is sent; any other fields on quizAttempt are not transmitted.
        val observable = CommandExecutor.getCommandService().submitQuizAttempt(
            networkId = getCurrentNetworkId(),
            postId = postId,
            quizAttemptId = quizAttempt.id,
            userAuth = getUserAuth()
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observable,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun submitRequestAccessAnswers(
        subscriptionHandler: SubscriptionHandler?,
        answers: RequestAccessBody,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        val observer = CommandExecutor.getCommandService().submitRequestAccessAnswers(
            getUserAuth(), getCurrentNetworkId(), answers
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess.asConsumer(),
            onError = onError
        )
    }

    fun updateMuteForConversation(
        subscriptionHandler: SubscriptionHandler?,
        conversationId: Long,
        isSpaceMuted: Boolean,
        onSuccess: MNAction?,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        // The flag is negated before it is sent: the service receives !isSpaceMuted, so passing
        // true here sends false. This call reads Network.current().id and AuthUtil.getUserAuth()
        // directly instead of the getCurrentNetworkId()/getUserAuth() helpers the other methods
        // use.
        val observer = CommandExecutor.getCommandService().updateMuteForSpace(
            AuthUtil.getUserAuth(), Network.current().id, conversationId, !isSpaceMuted
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess.asConsumer(),
            onError = onError
        )
    }

    @JvmStatic
    fun getBundle(
        subscriptionHandler: SubscriptionHandler?,
        networkId: Long,
        bundleId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>,
    ) {
        // Two tokens travel with the request: one taken from the pending deep link context, which
        // may be null, and the caller-supplied invite token, which defaults to null. No user or
        // network guard runs first, and auth falls back when no user is signed in.
        val observer: Observable<BundleData> = CommandExecutor.getCommandService().getBundle(
            networkId,
            bundleId,
            DeepLinkContext.getBundleTokenOrNull(),
            bundleInviteToken,
            AuthUtil.getUserAuthWithFallback(),
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    @JvmStatic
    fun getNetwork(
        subscriptionHandler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<NetworkData>,
        onError: MNConsumer<CommandError>
    ) {
        // Authorization comes from the userToken argument formatted as a bearer header, not from
        // the current session, so this works for a network other than the current one and has no
        // user-present guard.
        val observer: Observable<NetworkData> = CommandExecutor.getCommandService()
            .getNetworkDetail(networkId, AuthUtil.formatBearer(userToken))

        // BUBBLE_SESSION is the only non-default error policy in this object, applied when
        // fetching network detail with an explicitly supplied user token rather than the stored
        // user auth.
        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess,
            onError = onError,
            policy = ServerErrorPolicy.BUBBLE_SESSION
        )
    }

    @JvmStatic
    fun updatePost(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        text: String,
        notifyAllMembers: Boolean,
        type: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfMissingUser(onError)) return

        // The post id goes both into the path argument and into the body map under "id"; the keys
        // are the snake_case names sent in the request body.
        val params = mapOf(
            "text" to text,
            "type" to type,
            "id" to postId,
            "notify_all_members" to notifyAllMembers
        )

        val observer: Observable<PostData> = CommandExecutor.getCommandService().updatePost(
            getCurrentNetworkId(),
            postId,
            getUserAuth(),
            params
        )

        sendCommand(
            subscriptionHandler = subscriptionHandler,
            observable = observer,
            onSuccess = onSuccess.asActionCallback(),
            onError = onError
        )
    }
}
