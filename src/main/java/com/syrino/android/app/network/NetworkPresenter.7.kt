package com.syrino.android.app.network

import android.annotation.SuppressLint

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.TaxBody
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler

import io.reactivex.Observable
import kotlin.jvm.JvmStatic

import timber.log.Timber

@SuppressLint("WrongConstant")
object NetworkPresenter {

    // User
    @JvmStatic fun getUser(handler: SubscriptionHandler?, networkId: Long, userToken: String, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        // The raw user token is turned into a bearer header value here, since this call runs
        // before a session user may be available and does not use userAuth2.
        sendCommand(handler, CommandExecutor.commandService.getUser(networkId, AuthUtil.formatBearer(userToken)), onSuccess, onError)
    }

    @JvmStatic fun getUserBubbleErrors(handler: SubscriptionHandler?, networkId: Long, userToken: String, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        // Same request as getUser, but BUBBLE_SESSION lets session-level server errors reach
        // onError instead of the default handling.
        sendCommand(handler, CommandExecutor.commandService.getUser(networkId, AuthUtil.formatBearer(userToken)), onSuccess, onError, ServerErrorPolicy.BUBBLE_SESSION)
    }

    //region Space
    @JvmStatic fun getSpaceMembersByProfession(handler: SubscriptionHandler?, professionId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getSpaceMembersByProfession(currentNetworkId, professionId, userAuth2, page, perPage), onSuccess, onError)
    }

    @JvmStatic fun getSpaceMembersNearYou(handler: SubscriptionHandler?, spaceId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getSpaceMembersNearYou(currentNetworkId, spaceId, userAuth2, page, perPage, null), onSuccess, onError)
    }

    @JvmStatic fun getSpaceNewMembers(handler: SubscriptionHandler?, spaceId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getSpaceNewMembers(currentNetworkId, spaceId, userAuth2, page, perPage), onSuccess, onError)
    }

    @JvmStatic fun getSpacePresenceMembers(handler: SubscriptionHandler?, spaceId: Long, tagId: Long?, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // A tagId of -1 or below is sent as null, so the filter is dropped and all presence
        // members are requested; null and non-negative ids pass through unchanged.
        sendCommand(handler, CommandExecutor.commandService.getSpacePresenceMembers(currentNetworkId, spaceId, userAuth2, tagId.takeUnless { it != null && it <= -1 }), onSuccess, onError)
    }

    @JvmStatic fun getSpaceTopMembers(handler: SubscriptionHandler?, spaceId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getSpaceTopMembers(currentNetworkId, spaceId, userAuth2, page, perPage), onSuccess, onError)
    }

    @JvmStatic fun getSpaceTopUpcomingEvent(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<ListData<EventInstanceData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // Requests a single upcoming instance (limit 1) from the space's event list; the two null
        // arguments leave those filters unset.
        sendCommand(handler, CommandExecutor.commandService.getSpaceEventInstances(currentNetworkId, spaceId, "upcoming", userAuth2, null, null, 1, true), onSuccess, onError)
    }

    @JvmStatic fun getSpacesNotificationSettings(handler: SubscriptionHandler?, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<NotificationSettingsData>>, onError: MNConsumer<CommandError>) {
        // Only a network is required here, not a signed-in user, unlike the other space calls,
        // though userAuth2 is still passed.
        if (failIfNetworkMissing(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getSpacesNotificationSettings(currentNetworkId, userAuth2, page, perPage), onSuccess, onError)
    }
    //endregion

    //region Finance
    @JvmStatic fun getSubscriptions(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) { return }
        sendCommand(handler, CommandExecutor.commandService.getSubscriptions(currentNetworkId, userAuth2), onSuccess, onError)
    }

    @JvmStatic fun getTags(handler: SubscriptionHandler?, excludedSpaceIds: LongArray? = null, postType: String? = null, canCreateContent: Boolean = false, term: String, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<TagData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) { return }
        // canCreateContent is sent only when true; false becomes null so the parameter is left out
        // of the request rather than sent as false.
        sendCommand(handler, CommandExecutor.commandService.getTags(userAuth2, currentNetworkId, excludedSpaceIds, postType, term, canCreateContent.takeIf { it }, page, perPage), onSuccess, onError)
    }

    @JvmStatic fun getTaxInfo(handler: SubscriptionHandler?, bundleId: Long, planId: Long, zipCode: String, countryCode: String, taxId: String?, onSuccess: MNConsumer<TaxData>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getTaxInfo(currentNetworkId, bundleId, planId, TaxBody.createForFetch(zipCode, countryCode, taxId), userAuth2), onSuccess, onError)
    }

    @JvmStatic fun getTokenGated(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) { return }
        sendCommand(handler, CommandExecutor.commandService.getTokenGatedPurchases(userAuth2, currentNetworkId), onSuccess, onError)
    }

    @JvmStatic fun getUpcomingCharges(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<SubscriptionData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getUpcomingCharges(currentNetworkId, userAuth2), onSuccess, onError)
    }
    //endregion

    //region Video
    @JvmStatic fun getVideo(handler: SubscriptionHandler?, videoId: Long, onSuccess: MNConsumer<RestrictedAccessVideoData>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) { return }
        sendCommand(handler, CommandExecutor.commandService.getVideo(currentNetworkId, videoId, userAuth2), onSuccess, onError)
    }

    @JvmStatic fun getVideoProgresses(handler: SubscriptionHandler?, postId: Long, onSuccess: MNConsumer<ListData<VideoProgressData>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) { return }
        // BUBBLE_ALL passes every server error to onError, so the caller decides how
        // progress-fetch failures are shown.
        sendCommand(handler, CommandExecutor.commandService.getVideoProgresses(currentNetworkId, postId, userAuth2), onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
    }
    //endregion

    @JvmStatic fun getWalletsList(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<Wallet>>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.listCurrentUserWallets(currentNetworkId, userAuth2), onSuccess, onError)
    }

    /**
     * Returns true when the caller must stop: the error has already been delivered to the
     * consumer, so the caller only returns without sending anything.
     */
    fun failIfMissingUser(consumer: MNConsumer<CommandError>): Boolean {
        // The network check runs first because the user-token lookup below is keyed by
        // currentNetworkId.
        if (failIfNetworkMissing(consumer)) return true
        if (!AppSession.hasUserToken(currentNetworkId)) {
            Timber.d("App is missing required user! Restarting app!\n${DebugHelper.getShortStackTrace()}")
            // The error is delivered synchronously on the calling thread, before any request is
            // built.
            consumer.accept(CommandError(ErrorCode.MISSING_USER, R.string.error_restart_app))
            return true
        }
        return false
    }

    // A retry count of Int.MIN_VALUE sends the command once, without retrying.
    fun <T> sendCommand(handler: SubscriptionHandler?, observable: Observable<T>, onSuccess: MNConsumer<T>, onError: MNConsumer<CommandError>, needsToBubble: ServerErrorPolicy = ServerErrorPolicy.DEFAULT, retries: Int = Int.MIN_VALUE): Command<T> {
        // The command is built with the error policy before sending, so the policy applies to
        // every response this command handles.
        val command = Command<T>(needsToBubble)
        // Any value other than Int.MIN_VALUE selects the retrying path, including zero and
        // negative counts, so callers must not use another sentinel to mean "no retry".
        if (retries != Int.MIN_VALUE) command.sendWithRetry(handler, observable, onSuccess, onError, observable, retries)
        else command.send(handler, observable, onSuccess, onError)
        // The command is returned so callers can keep a reference to it; the request has already
        // been started through send or sendWithRetry by this point.
        return command
    }

    /**
     * attendeeIds defaults to empty, which still sends an "attendee_ids" key with an empty list.
     */
    @JvmStatic fun inviteLiveAttendees(handler: SubscriptionHandler?, liveSpaceId: Long, attendeeIds: List<Long> = emptyList(), onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // The response body is ignored; the wrapper only signals completion through onSuccess.
        sendCommand(handler, CommandExecutor.commandService.inviteLiveAttendees(userAuth2, currentNetworkId, liveSpaceId, mapOf("attendee_ids" to attendeeIds)), MNConsumer<Any> { onSuccess.run() }, onError)
    }

    @JvmStatic fun joinSolmeBex(handler: SubscriptionHandler?, solmeBexId: Long, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (failIfMissingUser(onError)) return
        // Wraps onSuccess so the joined user's data from the response is forwarded as-is.
        sendCommand(handler, CommandExecutor.commandService.joinSpace(currentNetworkId, userAuth2, mapOf("id" to solmeBexId)), MNConsumer<UserData> { user -> onSuccess.accept(user) }, onError)
    }
}
