package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic

/**
 * The lint suppression applies to every method in the object, not just one call.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter {

    @JvmStatic
    fun getNotifyAllCount(
        handler: SubscriptionHandler?,
        networkId: Long,
        spaceId: Long,
        onSuccess: MNConsumer<NotifyAllData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // Every call in this object passes the same trailing pair, null and 48. Keep them
        // consistent with the other methods when adding new ones.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getNotifyAllCount(
                networkId,
                spaceId,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getOnboarding(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<OnboardingData>,
        onError: MNConsumer<CommandError>,
    ) { sendCommand(
                this,
                handler,
                CommandExecutor.commandService.getOnboarding(appAuth2),
                onSuccess,
                onError,
                null,
                48
            )
    }

    @JvmStatic
    fun getOtherPurchases(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // The four purchase and payment queries all send the user auth with the current network
        // id, so the results follow whichever network is current at call time.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getOtherPurchases(
                userAuth2,
                currentNetworkId
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPastSubscriptions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPastSubscriptions(
                userAuth2,
                currentNetworkId
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPaymentsSummary(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<PaymentsSummaryData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPaymentsSummary(
                userAuth2,
                currentNetworkId
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPendingBundles(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPendingBundles(
                userAuth2,
                currentNetworkId
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    /**
     * Like getSpaceAllMembers, this skips the user check and uses the fallback auth, so posts can
     * load without a signed-in user.
     */
    @JvmStatic
    fun getPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>,
    ) { sendCommand(
                this,
                handler,
                CommandExecutor.commandService.getPost(
                    Network.intermediate(true).id,
                    postId,
                    isEmbeds3TierDisplayEnabled(),
                    AuthUtil.getActiveAuthWithFallback()
                ),
                onSuccess,
                onError,
                null,
                48
            )
    }

    @JvmStatic
    fun getPreviousEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventInstanceData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // instanceIndex may be null and is forwarded as is. Which instance counts as previous is
        // decided by the service.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPreviousEventInstance(
                currentNetworkId,
                eventId,
                instanceIndex,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPreviousMessages(
        handler: SubscriptionHandler?,
        conversationId: Long,
        maxMessageId: Long?,
        replyToId: Long?,
        reconnected: Boolean,
        pageSize: Int,
        areThreadsEnabled: Boolean,
        onSuccess: MNConsumer<ListData<ChatMessageData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // Older messages are fetched by passing maxMessageId as the upper bound. Two arguments are
        // left null and one is fixed to true on every call from this method.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getMessages(
                currentNetworkId,
                conversationId,
                userAuth2,
                maxMessageId,
                null,
                null,
                replyToId,
                reconnected,
                true,
                areThreadsEnabled,
                pageSize,
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPublicAnswerers(
        handler: SubscriptionHandler?,
        postId: Long,
        choiceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<List<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPublicAnswerers(
                userAuth2,
                currentNetworkId,
                postId,
                choiceId,
                page,
                perPage
            ),
            // Hands only the list of members to the caller
            MNConsumer<ListData<MemberData>> { result ->
                onSuccess.accept(result.data)
            },
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPurchasedBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNConsumer<PurchasedBundleData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // A bundle id from another network resolves against currentNetworkId, not the bundle's own
        // network.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPurchasedBundle(
                currentNetworkId,
                bundleId,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getPurchases(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getPurchases(
                currentNetworkId,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getReferralLink(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<ReferralLinkData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getReferralLink(
                currentNetworkId,
                spaceId,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    /**
     * Default arguments are evaluated when the call is made, before the body runs. An omitted
     * userId therefore reads User.current() before failIfMissingUser gets a chance to stop the
     * request.
     */
    @JvmStatic
    fun getReferredMembers(
        handler: SubscriptionHandler?,
        userId: Long = User.current().id,
        spaceId: Long = currentNetworkId,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getReferredMembers(currentNetworkId, spaceId, userId, userAuth2, page, perPage),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getSegment(
        handler: SubscriptionHandler?,
        segmentId: Long,
        onSuccess: MNConsumer<SegmentData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSegment(
                currentNetworkId,
                segmentId,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getSegments(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        term: String,
        onSuccess: MNConsumer<ListData<SegmentData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // term is non-null here, so an empty term is sent as an empty string. This differs from
        // getSpaceAllMembers, which turns an empty term into null.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSegments(
                userAuth2,
                currentNetworkId,
                page,
                perPage,
                term,
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    /**
     * The same default-argument order applies here as in getReferredMembers. handler also defaults
     * to null, so callers may omit it entirely.
     */
    @JvmStatic
    fun getSimilarMembers(
        handler: SubscriptionHandler? = null,
        userId: Long = User.current().id,
        spaceId: Long = currentNetworkId,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // The argument order differs from getReferredMembers: auth comes first here, so the two
        // calls cannot be swapped without reordering.
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSimilarMembers(userAuth2, currentNetworkId, spaceId, userId, page, perPage),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getSingleComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        onSuccess: MNConsumer<CommentData>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSingleComment(
                currentNetworkId,
                postId,
                commentId,
                userAuth2
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

    @JvmStatic
    fun getSpace(
        handler: SubscriptionHandler?,
        spaceId: Long,
        inviteToken: String?,
        referralToken: String?,
        onSuccess: MNConsumer<Space>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSpace(
                currentNetworkId,
                spaceId,
                userAuth2,
                referralToken,
                inviteToken
            ),
            // Converts the search result into a space for the caller
            MNConsumer<SearchResultData> { result ->
                onSuccess.accept(Space.from(result))
            },
            onError,
            null,
            48
        )
    }

    /**
     * This does not check for a signed-in user. It resolves the network through
     * Network.intermediate(true) and the active auth with fallback, so it can run before a user
     * session exists.
     */
    @JvmStatic
    fun getSpaceAllMembers(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        queryOptions: MemberQueryOptions?,
        term: String?,
        excludeUserIds: List<Long>?,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) { sendCommand(
                this,
                handler,
                CommandExecutor.commandService.getSpaceAllMembers(
                    Network.intermediate(true).id,
                    spaceId,
                    AuthUtil.getActiveAuthWithFallback(),
                    page,
                    perPage,
                    queryOptions?.getFilterQueryValue(),
                    if (term == null || term.length == 0) null else term,
                    excludeUserIds
                ),
                onSuccess,
                onError,
                null,
                48
            )
    }

    @JvmStatic
    fun getSpaceEventInstances(
        handler: SubscriptionHandler?,
        spaceId: Long,
        listType: String,
        lastInstanceIndex: String?,
        perPage: Int,
        onSuccess: MNConsumer<ListData<EventInstanceData>>,
        onError: MNConsumer<CommandError>,
    ) { if (failIfMissingUser(onError)) return
        // Only an exact, case-sensitive match on "past" counts as the past list; any other
        // listType, including "PAST", is paged forwards.
        val isPast: Boolean = "past" == listType
        sendCommand(
            this,
            handler,
            CommandExecutor.commandService.getSpaceEventInstances(
                currentNetworkId,
                spaceId,
                listType,
                userAuth2,
                if (isPast) null else lastInstanceIndex,
                if (isPast) lastInstanceIndex else null,
                perPage,
                null
            ),
            onSuccess,
            onError,
            null,
            48
        )
    }

}
