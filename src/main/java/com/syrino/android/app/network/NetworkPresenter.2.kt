package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.MemberBody
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.ai.json.request.AiChatTextBody
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.talrinor.models.json.data.TalriNorData
import com.syrino.android.presenters.utils.SubscriptionHandler
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

// Network-backed actions that delete, fetch, follow and generate content, and the
// guards that stop a call when no network or user is available.
@SuppressLint("WrongConstant")
object NetworkPresenter {
    @JvmStatic
    fun deleteComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Stops before building the request when no user is signed in; failIfMissingUser has
        // already sent the error to onError.
        if(failIfMissingUser(onError)) return
        val observable = CommandExecutor.commandService.deleteComment(currentNetworkId, postId, commentId, userAuth)
        // The command returns nothing useful here, so its result is dropped and only onSuccess
        // runs.
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deleteCourseProgress(
        handler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        val observable = CommandExecutor.commandService.deleteCourseProgress(currentNetworkId, courseId, userAuth)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deleteEvent(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        rsvpStatuses: List<RsvpResponse>,
        message: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        // Converts each RSVP response to its value and copies the result into an ArrayList, which
        // EventMessageBody takes as its status list. An empty list sends no statuses.
        val stringStatuses = ArrayList(rsvpStatuses.map { it.value })
        // A non-blank instanceIndex deletes only that one occurrence, and the index goes into both
        // the path and the body. A null, empty or blank value deletes the whole event.
        if(StringUtils.isNotBlank(instanceIndex)){
            val observable = CommandExecutor.commandService.deleteEventInstance(currentNetworkId, eventId, instanceIndex,
                                                                                EventMessageBody(stringStatuses, message, instanceIndex), userAuth)
            sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
        } else {
            val observable = CommandExecutor.commandService.deleteEvent(currentNetworkId, eventId, EventMessageBody(stringStatuses, message), userAuth)
            sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
        }
    }

    @JvmStatic
    fun deleteSolmeBexMembership(
        handler: SubscriptionHandler?,
        solmeBexId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        val observable = CommandExecutor.commandService.deleteOwnableSpaceMembership(userAuth, currentNetworkId, solmeBexId)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deleteNetworkMembership(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        // Passes currentNetworkId twice, so the network itself is the space whose membership is
        // removed; this is the same endpoint that deleteSolmeBexMembership uses for a single
        // space.
        val observable = CommandExecutor.commandService.deleteOwnableSpaceMembership(userAuth, currentNetworkId, currentNetworkId)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deletePost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        val observable = CommandExecutor.commandService.deletePost(currentNetworkId, postId, userAuth)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun demoteLiveAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        // Demoting always sets the attendee's role to VIEWER; the role is given as a one-entry map
        // body.
        val observable = CommandExecutor.commandService.demoteLiveAttendee(userAuth, currentNetworkId, liveSpaceId, attendeeId,
                                                                           mapOf("role" to LiveBroadcastRole.VIEWER))
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun dismissPrompt(
        handler: SubscriptionHandler?,
        promptId: String,
        isPermanent: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        val observable = CommandExecutor.commandService.dismissPrompt(currentNetworkId, promptId, isPermanent, userAuth)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    val userAuth: String
        get() = AuthUtil.getUserAuth()

    @JvmStatic
    fun endLiveSpace(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        val commandObservable = CommandExecutor.commandService.endLiveSpace(userAuth, currentNetworkId, liveSpaceId)
        sendCommand(handler, commandObservable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    val isEmbeds3TierDisplayEnabled: Boolean
        get() = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.EMBEDS_3_TIER_DISPLAY)

    @JvmStatic
    fun fetchDiscoveryContents(
        handler: SubscriptionHandler?,
        spaceId: Long,
        perGroup: Int,
        filterTypes: List<String>,
        onSuccess: MNConsumer<ListData<DiscoveryGroupData>>,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        val observable = CommandExecutor.commandService.fetchDiscoveryContents(currentNetworkId, spaceId, userAuth, perGroup, filterTypes)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun fetchMemberSimilarities(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ){
        if(failIfMissingUser(onError)) return
        val commandObservable = CommandExecutor.commandService.fetchMemberSimilarities(userAuth, currentNetworkId, memberId)
        // Unwraps the response so callers get only its text, not the whole AiChatTextData.
        sendCommand(handler, commandObservable, MNConsumer<AiChatTextData> { onSuccess.accept(it.text) }, onError)
    }

    @JvmStatic
    fun fetchTalriNor(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<TalriNorData>,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        // currentNetworkId fills both the network and the space argument, so the checklist asked
        // for is the network's own.
        val commandObservable = CommandExecutor.commandService.getTalriNor(userAuth, currentNetworkId, currentNetworkId, page, perPage)
        sendCommand(handler, commandObservable, onSuccess, onError)
    }

    @JvmStatic
    fun followUser(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ){
        if(failIfMissingUser(onError)) return
        // The member id is sent as a string inside MemberBody, for example 42 becomes "42".
        val observable =
                CommandExecutor.commandService.followUser(currentNetworkId, userAuth, MemberBody(memberId.toString()))
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun failIfNetworkMissing(onError: MNConsumer<CommandError>): Boolean {
        // Returns true after sending a MISSING_NETWORK error that asks the user to restart, so
        // callers can return at once. It returns false when a current network exists.
        if(!Network.hasCurrent()){
            // The short stack trace in the log shows which caller ran without a network.
            Timber.d("App is missing required Network! Restarting app!\n${DebugHelper.getShortStackTrace()}")
            onError.accept(CommandError(ErrorCode.MISSING_NETWORK, R.string.error_restart_app))
            return true
        }
        return false
    }

    @JvmStatic
    fun generateNetworkName(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<NameSuggestionData>,
        onError: MNConsumer<CommandError>
    ) {
        // Runs with no network or user guard and sends only appAuth2, so a name can be suggested
        // before any network or user exists.
        val observable = CommandExecutor.commandService.generateNetworkName(appAuth2)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getAiChatCompletion(
        handler: SubscriptionHandler?,
        body: AiChatTextBody,
        onSuccess: MNConsumer<AiChatTextData>,
        onError: MNConsumer<CommandError>
    ){
        // Checks only for a network, not a user, because the call below uses
        // getUserAuthWithFallback and still works when no user is signed in.
        if(failIfNetworkMissing(onError)) return
        val observable = CommandExecutor.commandService.aiChatCompletion(
            AuthUtil.getUserAuthWithFallback(), this.currentNetworkId, body)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getAnnouncement(
        handler: SubscriptionHandler?,
        announcementId: Long,
        onSuccess: MNConsumer<AnnouncementData>,
        onError: MNConsumer<CommandError>
    ) {
        if(failIfMissingUser(onError)) return
        val observable = CommandExecutor.commandService.getAnnouncement(currentNetworkId, announcementId, userAuth)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ){
        // Targets the intermediate network, passing true to Network.intermediate, instead of
        // currentNetworkId, so a bundle can be fetched before a current network is chosen; unlike
        // the other user calls it runs no missing-user check.
        getBundle(handler, Network.intermediate(true).id, bundleId, bundleInviteToken, onSuccess, onError)
    }

    @JvmStatic
    fun getBundleProducts(
        handler: SubscriptionHandler?,
        bundleId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
    ){
        // Fails only when neither a current nor an intermediate network exists; either one is
        // enough because the id comes from Network.intermediate(true), not from currentNetworkId.
        if(!Network.hasCurrent() && !Network.hasIntermediate()){
            Timber.d("App is missing required Intermediate Fallback Network! Restarting app!\n${DebugHelper.getShortStackTrace()}")
            onError.accept(CommandError(ErrorCode.MISSING_NETWORK, R.string.error_restart_app))
            return
        }
        // Sends the app-level appAuth2 token rather than userAuth, so bundle products can be
        // listed without a signed-in user.
        val observable =
                CommandExecutor.commandService.getBundleProducts(Network.intermediate(true).id, bundleId, appAuth2, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getBundles(
        handler: SubscriptionHandler?,
        bundleQueryOptions: BundleQueryOptions,
        onSuccess: MNConsumer<ListData<BundleThinData>>,
        onError: MNConsumer<CommandError>
    ){
        // The network id comes from the query options rather than currentNetworkId, so this path
        // runs no network or user guard.
        val networkId: Long = bundleQueryOptions.networkId
        // External-only queries send appAuth2 and need no user; every other query uses the user
        // token for the network in the options, or the fallback when no user token exists.
        val auth = if(bundleQueryOptions.isExternalOnly) this.appAuth2
                        else AuthUtil.getUserAuthWithFallback(networkId)
        val observable = CommandExecutor.commandService.getBundles(networkId, auth, bundleQueryOptions.spaceIdsValue, bundleQueryOptions.excludedBundleIdsValue,
                                                                    bundleQueryOptions.spaceTypesValue, bundleQueryOptions.sortValue, bundleQueryOptions.bundleTypeValue,
                                                                    bundleQueryOptions.supportedGateTypesValue)
        sendCommand(handler, observable, onSuccess, onError)
    }


}
