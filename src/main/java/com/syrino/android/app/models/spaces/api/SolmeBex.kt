/*
 * Defines a space type that exposes its feature sections, membership and invite state, join and
 * leave actions, and conversions to compact and search-result data. Its companion acts as the
 * repository: get reads the shared Spaces cache, refresh reuses a valid cached instance or fetches
 * through OwnableSpace.refresh, and getOrFetch adds a check for loaded course content before
 * handing a space over. EMPTY is the fallback that get returns in place of null. Its action
 * methods that take callbacks report a generic error instead of doing work.
 */
package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.OnAfterFetchHandler
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.Flowable
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.jvm.JvmStatic

interface SolmeBex : OwnableSpace, Serializable, OnAfterFetchHandler, Flowable<SolmeBex> {
    val courseFeature : Course<*>
    val spacePageFeature : SpacePage<*>
    val chatFeature    : Chat<*>
    val hashtabFeature : Hashtab<*>
    val eventPageFeature : EventPage<*>
    val position: Int
    val collectionId: Long
    val hasCourse: Boolean
    var receiveNotifications: Boolean
    val hasFetchedCourseContent: Boolean
    val canNavigateToSpace: Boolean
    /**
     * Four gates apply in order. AppUtil.hasChimeAvailable must hold, and no online live may
     * already be registered for this space. Then either the inherited permission holds, or the
     * user is host or moderator with that role's feature flag enabled. Example: a moderator
     * without the inherited permission, with SPACE_MODERATOR_LIVE_STREAM_CREATION on and no live
     * running, gets true.
     */
    override val canCurrentUserGoLive: Boolean
        get() {
            return AppUtil.hasChimeAvailable()
                && !Network.current().onlineLiveSpaces.hasOnlineLive(this)
                && (super.canCurrentUserGoLive
                    || (isHost() && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_HOST_LIVE_STREAM_CREATION))
                    || (isModerator() && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_MODERATOR_LIVE_STREAM_CREATION))
                )
        }

    /** Asks a non-member to join this space before contributing. */
    fun showJoinDialog() = DialogUtil.showJoinOwningSpaceDialog(this, MNAction {})

    fun updateCollection(collectionId: Long)
    fun setHasPendingInvite(pending: Boolean)
    fun setHasPendingInviteRequest(pending: Boolean)
    fun hasPendingInvite(): Boolean
    fun hasPendingInviteRequest(): Boolean
    /**
     * Outcomes arrive only through the callbacks. The subscription handler may be null.
     */
    fun join(subscriptionHandler: SubscriptionHandler?, onJoinSuccess: MNAction, onError: MNConsumer<CommandError>)
    fun leave(subscriptionHandler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    fun toSolmeBexTiny(): SolmeBexTinyData
    fun toSearchResultData(): SearchResultData

    companion object : SpaceRepository<SolmeBex> {
        @JvmStatic
        override fun get(spaceId: Long): SolmeBex
        {
            // A miss, or a cached space of another type, yields EMPTY rather than null. Callers
            // then tell the two apart through isValid, as refresh does.
            return Spaces.get(spaceId) as? SolmeBex ?: EMPTY
        }

        /**
         * A cached space counts only if it is valid; it is refreshed in place and that same
         * instance is reported. The let block yields Unit, so the elvis fetch runs only when no
         * valid cached space exists. A fetched space that is not a SolmeBex is reported as a
         * generic error.
         */
        @JvmStatic
        override fun refresh(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<SolmeBex>,
            onError: MNConsumer<CommandError>
        ) {
            get(spaceId)
                .takeIf { it.isValid() }
                ?.let { space -> space.refresh(handler, MNAction { onSuccess.accept(space) }, onError) }
                ?: OwnableSpace.refresh(
                    handler,
                    spaceId,
                    inviteToken,
                    referralToken,
                    MNConsumer { space ->
                        // The freshly fetched space must be a flex space to be handed on
                        if (space is SolmeBex) {
                            onSuccess.accept(space)
                        } else {
                            onError.accept(CommandError.genericError())
                        }
                    },
                    onError
                )
        }

        /**
         * Course content is loaded lazily. A cached space can exist without it, so this method has
         * three paths: report at once, finish loading, or fetch from scratch.
         */
        @JvmStatic
        override fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<SolmeBex>,
            onError: MNConsumer<CommandError>
        ) {
            // Spaces.get is read directly rather than get, so a miss gives null here instead of
            // EMPTY, and the null check below can detect it.
            val space  = Spaces.get(spaceId) as? SolmeBex
            if (space != null) {
                if (space.hasFetchedCourseContent) {
                    // Nothing needs loading here. The callback runs before getOrFetch returns.
                    onSuccess.accept(space)
                } else {
                    // onAfterFetch completes loading on the same cached instance. Afterwards that
                    // instance, not a new one, is reported.
                    space.onAfterFetch(handler, MNAction { onSuccess.accept(space) }, onError)
                }
            } else {
                // Nothing usable is cached, so refresh handles it and passes on the invite and
                // referral tokens. Errors and non-flex results reach onError from there.
                refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
            }
        }
    }

    /**
     * Any OwnableSpace member not overridden below is delegated to OwnableSpace.EMPTY. The
     * overrides here cover only the members SolmeBex adds.
     */
    object EMPTY : SolmeBex, OwnableSpace by OwnableSpace.EMPTY {
        override val type: String = ""
        override val hasCourse: Boolean = false
        override val hasFetchedCourseContent: Boolean = false
        override var receiveNotifications: Boolean = false
        /**
         * The mutable state flow is created here and never kept or updated. The exposed flow
         * therefore only ever holds this object.
         */
        override val flow: StateFlow<SolmeBex> = MutableStateFlow(this).asStateFlow()
        override val canNavigateToSpace: Boolean = false
        /**
         * The values -1 act as "no position" and "no collection" for this placeholder.
         */
        override val position: Int = -1
        override val collectionId: Long = -1
        override val courseFeature : Course<*> = Course.EMPTY
        override val chatFeature : Chat<*> = Chat.EMPTY
        override val spacePageFeature : SpacePage<*> = SpacePage.EMPTY
        override val hashtabFeature : Hashtab<*> = Hashtab.EMPTY
        override val eventPageFeature : EventPage<*> = EventPage.EMPTY
        override fun updateCollection(collectionId: Long) {}
        override fun setHasPendingInvite(pending: Boolean) {}
        override fun setHasPendingInviteRequest(pending: Boolean) {}
        override fun hasPendingInvite(): Boolean = false
        override fun hasPendingInviteRequest(): Boolean = false
        /**
         * Join and leave fail through onError rather than silently doing nothing, so a caller
         * waiting on onJoinSuccess or onSuccess still gets an answer.
         */
        override fun join(subscriptionHandler: SubscriptionHandler?, onJoinSuccess: MNAction, onError: MNConsumer<CommandError>) {onError.accept(CommandError.genericError())}
        override fun leave(subscriptionHandler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) {onError.accept(CommandError.genericError())}
        override fun toSolmeBexTiny(): SolmeBexTinyData = SolmeBexTinyData()
        override fun toSearchResultData(): SearchResultData = SearchResultData()
        /**
         * A fetch follow-up on the placeholder cannot load anything, so it reports a generic error
         * instead of calling onSuccess.
         */
        override fun onAfterFetch(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) { onError.accept(CommandError.genericError()) }
    }
}
