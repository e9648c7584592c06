/*
 * Serializable consumer that keeps the inputs for one of five callbacks in five untyped slots.
 * When accept runs, it casts them back and acts on the received value. Each constructor fixes the
 * Type and places its arguments in a branch-specific slot order, so a constructor and its branch
 * in acceptThrows must agree on which slot holds what. The branches send or save an RSVP answer,
 * load comments around a target comment, react to location badge clicks, and show or hide a row of
 * bundle cards.
 */
package app.user.actions

import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.BaseInfoFragment
import app.about.CallbackConsumer
import app.comments.ChildCommentsCallback
import com.syrino.android.app.about.RunActionConsumer
import app.tasks.DelayedActionRunnable
import app.deferred.SunkEdgesRunnable
import errorforward.ErrorForwardConsumer
import errorrelay.ErrorRelayConsumer

import java.io.Serializable

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * Consumer whose behaviour is picked by [type]; each constructor stores the values one callback needs.
 */
class TaggedConsumer<T> private constructor(
    private val type: Type,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?
) : MNConsumer<T>, Serializable {

    /**
     * Slots: first postDetail, second onSuccess, third handler, fourth commentData, fifth onError;
     * the received value must be a ListData of CommentData.
     */
    internal constructor(
        onSuccess: MNAction,
        onError: MNConsumer<Any>,
        commentData: CommentData,
        postDetail: PostDetail,
        handler: SubscriptionHandler
    ) : this(Type.POST_DETAIL_COMMENT, postDetail, onSuccess, handler, commentData, onError)

    /**
     * Slots: first event, second onSuccess, third response, fourth instanceId, fifth user; the
     * received value is not read.
     */
    constructor(
        event: Event,
        response: RsvpResponse,
        instanceId: String?,
        user: User,
        onSuccess: MNAction
    ) : this(Type.SAVE_RSVP_RESPONSE, event, onSuccess, response, instanceId, user)

    /**
     * Slots: first event, second onSuccess, third handler, fourth finalResponse, fifth onError;
     * the received value must be a Boolean.
     */
    constructor(
        handler: SubscriptionHandler,
        event: Event,
        finalResponse: Ref.ObjectRef<RsvpResponse>,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) : this(Type.MARK_RSVP_STATUS, event, onSuccess, handler, finalResponse, onError)

    /**
     * Slots: first placeholderComponent, second onActionComplete, third containerComponent, fourth
     * recyclerComponent, fifth fragment; the received value must be a List of BundleThinData.
     */
    constructor(
        containerComponent: ContainerComponent,
        placeholderComponent: PlaceholderComponent,
        recyclerComponent: RecyclerComponent,
        fragment: BaseInfoFragment<*>,
        onActionComplete: MNAction?
    ) : this(Type.PROFILE_EDIT_BUNDLES, placeholderComponent, onActionComplete, containerComponent, recyclerComponent, fragment)

    /**
     * Slots: first fragment, second addOrEditLocationBadge, third user, fourth locationNameBadge,
     * fifth deleteLocationBadge; the received value must be a BadgeModel.
     */
    constructor(
        locationNameBadge: Ref.ObjectRef<BadgeModel>,
        user: User,
        fragment: LegacyProfileEditFragment,
        addOrEditLocationBadge: BadgeModel,
        deleteLocationBadge: Ref.ObjectRef<BadgeModel>
    ) : this(Type.PROFILE_EDIT_HELPER, fragment, addOrEditLocationBadge, user, locationNameBadge, deleteLocationBadge)

    enum class Type
    {
        MARK_RSVP_STATUS,
        SAVE_RSVP_RESPONSE,
        POST_DETAIL_COMMENT,
        PROFILE_EDIT_HELPER,
        PROFILE_EDIT_BUNDLES
    }

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: T)
    {
        when (type)
        {
            Type.MARK_RSVP_STATUS -> {
                val subscriptionHandler = third as SubscriptionHandler
                val event = first as Event
                // The Ref is read when accept runs, not at construction, so a response written
                // into it earlier, as RsvpSetAction does, is the one sent.
                val finalResponse = fourth as Ref.ObjectRef<RsvpResponse>
                val onSuccess = second as MNAction
                val onError = fifth as MNConsumer<Any>
                val going = value as Boolean
                    // The dark loading dialog is shown before markRsvpStatus is called for the
                    // current user with the received Boolean as going.
                    LoadingDialog.showDark()
                    User.current().markRsvpStatus(
                        subscriptionHandler,
                        event,
                        finalResponse.element,
                        going,
                        RunActionConsumer(5, onSuccess),
                        ErrorRelayConsumer(13, onError)
                    )
            }
            Type.SAVE_RSVP_RESPONSE -> {
                val event = first as Event
                val response = third as RsvpResponse
                val instanceId = fourth as String?
                val user = fifth as User
                val onSuccess = second as MNAction
                    // event.response is set in every case before either map is touched.
                    event.response = response
                    // An instance id means the response belongs to a single occurrence of the event
                    if (instanceId.isNotBlankOrNull()) {
                        // The map key is always the event's current instance id, not instanceId
                        // itself; instanceId only decides the branch.
                        user.userData.rsvpsInstanceMap.put(event.currentInstance.id, response)
                    } else {
                        // Without an instance id, any per-instance answer for the current instance
                        // is dropped and the answer is stored under the event id instead, so only
                        // the event-wide entry remains.
                        user.userData.rsvpsInstanceMap.remove(event.currentInstance.id)
                        user.userData.rsvpsMap.put(event.id, response)
                    }
                    onSuccess.run()
            }
            Type.POST_DETAIL_COMMENT -> {
                val postDetail = first as PostDetail
                val commentData = fourth as CommentData
                val onActionCompleted = second as MNAction
                val subscriptionHandler = third as SubscriptionHandler
                val onActionError = fifth as MNConsumer<Any>
                    val childComments = value as ListData<CommentData>
                    // Root comments are replaced in both branches, before checking whether the
                    // target comment is a reply.
                    postDetail.setRootComments(childComments)
                    if (!commentData.hasParent()) {
                        Timber.d("Fetched ${childComments.size()} around target comment.")
                        MNCallback.safeInvoke(onActionCompleted)
                    } else {
                        Timber.d("Fetching child thread centered around target (child) comment...")

                        // For a reply, onActionCompleted is not run here; it is handed to
                        // ChildCommentsCallback together with the post detail and the parent id
                        // replyToId.
                        NetworkPresenter.getChildrenComments(
                            subscriptionHandler,
                            postDetail.postId,
                            commentData.id,
                            commentData.replyToId,
                            null,
                            null,
                            ChildCommentsCallback(postDetail, commentData.replyToId, 10, onActionCompleted),
                            ErrorForwardConsumer(22, onActionError)
                        )
                    }
            }
            Type.PROFILE_EDIT_HELPER -> {
                val previousLocationButtonAction = fourth as Ref.ObjectRef<BadgeModel>
                val targetUser = third as User
                val fragment = first as LegacyProfileEditFragment
                val locationButtonAction = second as BadgeModel
                val previousUseCurrentLocationButtonAction = fifth as Ref.ObjectRef<BadgeModel>
                    val clickedAction = value as BadgeModel
                    // Comparisons use equals and are checked in order. A clicked badge that
                    // matches more than one stored badge takes the first matching branch, and a
                    // badge that matches none is ignored.
                    if (clickedAction == previousLocationButtonAction.element) {
                        // Without a guessed location this click does nothing. With one, the guess
                        // is cleared, the location is marked valid and the fields are refilled
                        // from the user.
                        if (targetUser.hasGuessedLocation) {
                            targetUser.clearGuessedLocation()
                            fragment.isLocationValid = true
                            fragment.populateUserFields(targetUser)

                            val fieldFocusRunnable = DelayedActionRunnable(fragment, targetUser, 10)
                            // The focus runnable is scheduled through the fragment 3000 ms later.
                            fragment.runWithDelay(3000L, fieldFocusRunnable)
                        }
                    } else if (clickedAction == locationButtonAction) {
                        Timber.d("Launching Location Editor...")
                        FragmentNavigator.showFragment(SearchLocationFragment.create(false))
                    } else if (clickedAction == previousUseCurrentLocationButtonAction.element) {
                        // This clears all location data, not only a guess, and refills the fields;
                        // isLocationValid is left unchanged.
                        targetUser.clearLocationData()
                        fragment.populateUserFields(targetUser)
                    }
            }
            Type.PROFILE_EDIT_BUNDLES -> {
                val hostingContainerComponent = third as ContainerComponent
                val placeholderComponent = first as PlaceholderComponent
                val foundBundles = fourth as RecyclerComponent
                val fragment = fifth as BaseInfoFragment<*>
                val onActionComplete = second as MNAction?
                    val bundles = value as List<BundleThinData>
                    // A non-empty list swaps the placeholder for the recycler and fills it. An
                    // empty list removes the placeholder and hides the whole container.
                    if (!bundles.isEmpty()) {
                        hostingContainerComponent.replaceChild(
                            placeholderComponent,
                            foundBundles
                        )

                        val adapter = DiscoveryCardAdapter(
                            Network.intermediate(true)
                        )
                        adapter.updateFragment(fragment)
                        // Bundles are converted with toHackSearchResult and passed to the adapter
                        // together with a DiscoveryEmpty model.
                        adapter.updateModels(
                            DiscoveryEmpty(),
                            BundleThinData.toHackSearchResult(bundles)
                        )
                        adapter.setSideMarginsRes(R.dimen.pixel_20dp)

                        // The layout is horizontal and not reversed, so the bundle cards sit side
                        // by side.
                        val layoutManager = LinearLayoutManager(
                            fragment.viewContext,
                            LinearLayoutManager.HORIZONTAL, false
                        )

                        // Adapter, layout manager and height are set on the model, and margins on
                        // the component, before renderAndPopulate, so the render uses them.
                        val model: RecyclerModel = foundBundles.getModel()
                        model.setAdapter(adapter)
                        model.setLayoutManager(layoutManager)
                        model.setHeight(MNDimen.fromDimensionRes(R.dimen.bundle_discovery_card_height))
                        foundBundles.withTopMarginRes(R.dimen.pixel_8dp)
                        foundBundles.withBottomMarginRes(R.dimen.pixel_8dp)
                        foundBundles.renderAndPopulate()

                        // SunkEdgesRunnable is run on the recycler 500 ms later, after it has been
                        // rendered.
                        fragment.runWithDelay(SunkEdgesRunnable(foundBundles, 3), 500L)
                    } else {
                        hostingContainerComponent.removeChild(placeholderComponent)
                        (hostingContainerComponent.getModel() as ContainerModel).gone()
                        // onActionComplete is invoked only on this empty path, and the value
                        // passed to safeInvoke may be null.
                        MNCallback.safeInvoke(onActionComplete)
                    }
            }
        }
    }
}
