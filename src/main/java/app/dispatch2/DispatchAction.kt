/*
 * Packs a receiver, an argument and an integer selector into one Serializable MNAction whose
 * runThrows casts the two objects to whatever the selected branch needs and runs that branch. The
 * type number fixes which classes receiver and argument must hold, so a caller must pair them to
 * match; a mismatch surfaces as a ClassCastException at the cast or, for generic casts, when the
 * value is first used. The branches cover debouncer-guarded callbacks, counted fetch completion,
 * chat mute toggles, composer uploads and table-of-contents loading, and several of them launch a
 * coroutine, so runThrows can return before that work ends. A top-level function of the same name
 * wraps a Boolean lambda in an MNResult.
 */
package app.dispatch2

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.PlaceholderLifecycleListener
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.carousel.populators.DiscoveryCardEventPopulator
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.EmptyActionHandler
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import app.user.actions.EventActionConsumer
import app.consumers2.ResultHandler
import tableofcontents.TableOfContentsCallback
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * Serializable action that runs one of several deferred callbacks, selected by [type].
 */
class DispatchAction(
    val receiver: Any?,
    val argument: Any?,
    val type: Int
) : MNAction, Serializable {

    /**
     * Builds a type 10 action with the two values swapped against the primary order: the deep-link
     * result goes into receiver and the handler into argument, which is how branch 10 reads them
     * back.
     */
    constructor(onResult: Function1<DeepLinkResult, Unit>, deepLinkResult: DeepLinkResult) :
        this(deepLinkResult, onResult, 10)

    /**
     * The casts to generic types such as Function1<Any, Unit> or MNConsumer<LiveSpace> are
     * unchecked at run time, so a wrong element type only fails later, inside the callee.
     */
    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        // Any value outside 0 to 27, negatives included, reaches the else branch.
        when (type) {
            // Takes the debouncer lock and hands the callback a DispatchCallback that wraps the
            // same debouncer; this branch never releases the lock itself.
            0 -> {
                val debouncer = receiver as MNDebouncer
                val callback = argument as Function1<Any, Unit>
                // While the lock is held, a second run does nothing, so a repeated trigger is
                // dropped rather than queued.
                if (!debouncer.isLocked) {
                    debouncer.isLocked = true
                    callback(DispatchCallback(debouncer, 3))
                }
            }
            // Synchronous variant of branch 0: the lock is taken, the callback runs to completion
            // and the lock is released in the same call.
            1 -> {
                val debouncer = receiver as MNDebouncer
                val callback = argument as Function0<Unit>
                if (!debouncer.isLocked) {
                    debouncer.isLocked = true
                    callback()
                    debouncer.release()
                }
            }
            // Runs the success action first, then closes the global loading dialogs, then shows
            // the expired-subscription popup for the given space, so the popup appears after the
            // loaders are gone.
            2 -> {
                val onSuccess = receiver as MNAction
                val space = argument as SolmeBex
                Timber.d("Space and User Refresh Complete. Showing Expired Subscription...")
                MNCallback.safeInvoke(onSuccess)
                AppUtil.closeGlobalLoadingDialogs()
                FragmentNavigator.showFragment(ExpiredSubscriptionPopup.create(space))
            }
            // Passes the space straight to the consumer; branch 4 does the same for an
            // OwnableSpace.
            3 -> {
                val onSuccess = receiver as MNConsumer<LiveSpace>
                val space = argument as LiveSpace
                onSuccess.accept(space)
            }
            4 -> {
                val onSuccess = receiver as MNConsumer<OwnableSpace>
                val space = argument as OwnableSpace
                onSuccess.accept(space)
            }
            // Stores the last-seen ids on the feed before the local broadcast goes out, so a
            // receiver of the feed-update event, which carries the feed's parentId as its space
            // id, runs after the update was made.
            5 -> {
                val feed = receiver as BaseFeedImpl<*>
                val lastSeenIds = argument as List<String>
                feed.updateRemoteLastSeen(lastSeenIds)
                val parentId = feed.parentId
                BroadcastUtil.sendLocalBroadcast("event:data:feed_update", Bundle().withSpaceId(parentId))
            }
            // Starts a progress fetch on talriNor, with the main fragment passed along, only while
            // talriNor is empty; once it holds data, running again does nothing.
            6 -> {
                val network = receiver as Network
                val mainFragment = argument as MainFragment
                if (network.talriNor.isEmpty()) {
                    network.talriNor.fetchProgress(mainFragment)
                }
            }
            // Asks the container fragment for its person-popup response at run time and feeds the
            // value, which may be null, to the consumer.
            7 -> {
                val fragment = receiver as MainContainerFragment
                val onComplete = argument as MNConsumer<Any?>
                onComplete.accept(fragment.getPersonPopupResponse())
            }
            // Registers a lifecycle listener on the child fragment manager that knows both the
            // container and the placeholder; false limits it to direct children, not fragments
            // nested deeper.
            8 -> {
                val fragment = receiver as MainContainerFragment
                val placeholderFragment = argument as PlaceholderFragment
                fragment.childFragmentManager.registerFragmentLifecycleCallbacks(
                    PlaceholderLifecycleListener(fragment, placeholderFragment),
                    false
                )
            }
            // Converts a command error into an endpoint-error deep-link result and delivers it
            // through MNCallback.safeInvoke.
            9 -> {
                val onResult = receiver as MNConsumer<DeepLinkResult>
                val error = argument as CommandError
                MNCallback.safeInvoke(onResult, DeepLinkResult.endpointError(error))
            }
            // Calls the handler directly, not through safeInvoke as branch 9 does.
            10 -> {
                val onResult = argument as Function1<DeepLinkResult, Unit>
                val deepLinkResult = receiver as DeepLinkResult
                onResult(deepLinkResult)
            }
            // Progress is updated in the event's coroutine scope, so runThrows returns right after
            // the launch.
            11 -> {
                val event = receiver as UserActivityEvent
                val data = argument as FeedUpdateData
                event.scope.launch {
                    event.updateCompletionProgress(data)
                }
            }
            // The dark loading dialog is shown before the export request starts; this branch does
            // not close it.
            12 -> {
                val subscriptionHandler = receiver as SubscriptionHandler
                val event = argument as Event
                LoadingDialog.showDark()
                NetworkPresenter.getEventExportData(
                    subscriptionHandler,
                    event.id,
                    EventActionConsumer(event, 0),
                    ResultHandler(27)
                )
            }
            // Counts down shared pending fetches and fires onSuccess once the count reaches zero.
            // Example: a counter set to 3 gives 2, 1 and then 0, so only the third run logs and
            // calls onSuccess.
            13 -> {
                val pendingFetch = receiver as AtomicInteger
                val onSuccess = argument as MNAction
                if (pendingFetch.decrementAndGet() <= 0) {
                    Timber.d("All pending data fetched.")
                    MNCallback.safeInvoke(onSuccess)
                }
            }
            // Clears the fragment's generating flag and returns the button to its idle state
            // together.
            14 -> {
                val aboutMeSuggestionFragment = receiver as AboutMeSuggestionFragment
                val buttonModel = argument as ButtonModel
                aboutMeSuggestionFragment.isGenerating = false
                buttonModel.markIdle()
            }
            // Fills the discovery card from the given post.
            15 -> {
                (receiver as DiscoveryCardEventPopulator).populate(argument as Post)
            }
            // Opens the conversation inside the fragment's lifecycle scope, so the work is tied to
            // that fragment's lifecycle.
            16 -> {
                val fragment = receiver as BaseConversationDetailFragment
                val conversation = argument as Conversation
                fragment.lifecycleScope.launch {
                    fragment.openConversation(conversation)
                }
            }
            // The log shows the mute state read before the toggle; the toggle itself runs in the
            // title component's lifecycle scope.
            17 -> {
                val fragment = receiver as BaseConversationDetailFragment
                val titleComponent = argument as TitleComponent
                if (fragment.conversation.isMuted) {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is muted...")
                } else {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is not muted...")
                }
                titleComponent.lifecycleScope.launch {
                    fragment.toggleMute()
                }
                fragment.updateTitle()
            }
            // List-screen counterpart of branch 17: logs the current mute state by conversation
            // id, then toggles it in the list fragment's scope.
            18 -> {
                val conversation = receiver as Conversation
                val fragment = argument as ConversationListFragment
                if (conversation.isMuted) {
                    Timber.d("Conversation ${conversation.id} is muted...")
                } else {
                    Timber.d("Conversation ${conversation.id} is not muted...")
                }
                fragment.lifecycleScope.launch {
                    fragment.toggleMute(conversation)
                }
            }
            // Copies the search bar's current term into the member list and hides the avatar bar.
            19 -> {
                val fragment = receiver as ConversationMemberFragment
                val searchBarModel = argument as SearchBarModel
                fragment.chatStartMembers.searchTerm = searchBarModel.searchTerm
                (fragment.avatarBarComponent.model as AvatarBarModel).toggleGone(true)
            }
            // The adapter is told that all data changed before the scroll, so the scroll targets
            // positions in the new data set.
            20 -> {
                val fragment = receiver as LegacyBaseConversationDetailFragment
                // IntRef is a mutable box, so the offset used is whatever element holds when this
                // runs, not when the action was built.
                val firstVisibleChatOffset = argument as Ref.IntRef
                fragment.adapter.notifyDataSetChanged()
                fragment.layoutManager.scrollToPositionWithOffset(
                    fragment.adapter.firstDataItemIndex,
                    firstVisibleChatOffset.element
                )
            }
            // Reports upload progress as 100 before running onSuccess, so the progress UI is
            // complete before any follow-up work.
            21 -> {
                val composerModel = receiver as ComposerComponentModel
                val onSuccess = argument as MNAction
                composerModel.onUploadProgress.accept(100)
                onSuccess.run()
            }
            // Rebuilds the attachment from the draft and marks the model dirty so the composer
            // redraws it.
            22 -> {
                val component = receiver as ComposerBarComponent
                val draft = argument as BaseDraft
                val attachmentModel = component.attachmentComposite.model as MediaAttachmentModel
                attachmentModel.setAttachment(draft.toAttachment())
                attachmentModel.markDirty()
            }
            // Completion handler for an asset upload. It updates the draft, then the upload flag,
            // the video controls and the views.
            23 -> {
                val barModel = receiver as ComposerBarModel
                val component = argument as ComposerBarComponent
                Timber.d("Asset Uploaded!")
                val draft = barModel.draft
                // With a video and an uploaded image both present, the new asset becomes the
                // thumbnail of the uploaded video if there is one, else of the existing video.
                if (draft.hasAnyVideo && draft.hasUploadedImageAsset) {
                    if (draft.hasUploadedVideoAsset) {
                        draft.attachedVideoAsset.thumbnailUrl = draft.newAsset.assetUrl
                        draft.attachedVideoAsset.thumbnailId = draft.newAsset.id
                    } else {
                        draft.existingVideo.thumbnailUrl = draft.newAsset.assetUrl
                        draft.existingVideo.thumbnailId = draft.newAsset.id
                    }
                    draft.notifyAssetChange()
                } else if (draft.hasUploadedVideoAsset) {
                    draft.isCaptionsEnabled = draft.attachedVideoAsset.isCaptionsEnabled
                    ToastUtil.showDefault(component.resolveString(R.string.video_processing_toast_message))
                    draft.notifyAssetChange()
                }
                component.setUploadInProgress(false)
                // Video controls are hidden only when the draft has no video at all; they are not
                // switched on here.
                if (!component.model.draft.hasAnyVideo) {
                    component.setVideoControlsVisible(false)
                }
                component.updateViews()
            }
            // Same progress-then-success order as branch 21, for the composer bar model.
            24 -> {
                val barModel = receiver as ComposerBarModel
                val onSuccess = argument as MNAction
                barModel.onUploadProgress.accept(100)
                onSuccess.run()
            }
            // Resets the card's state and runs onComplete, then marks the model dirty and passes
            // the same onComplete to finish.
            25 -> {
                val promoCardComponent = receiver as PromoCardComponent
                val onComplete = argument as MNAction
                promoCardComponent.resetState()
                onComplete.run()
                val model = promoCardComponent.model
                model.markDirty()
                promoCardComponent.finish(onComplete)
            }
            // Sets the loaded flag before adding the content component. The placeholder may be
            // null; the content is added before the placeholder goes, so the body is never empty
            // in between.
            26 -> {
                val tableOfContentsFragment = receiver as TableOfContentsFragment
                val placeholder = argument as PlaceholderComponent?
                tableOfContentsFragment.isContentLoaded = true
                tableOfContentsFragment.addBodyComponent(tableOfContentsFragment.createContentComponent())
                if (placeholder != null) {
                    tableOfContentsFragment.removeBodyComponent(placeholder)
                }
                tableOfContentsFragment.showContent(true)
            }
            // Runs onComplete first. The seen state of the space's table of contents is then sent
            // to the server only when the current user is a member of the space.
            27 -> {
                val onComplete = receiver as MNAction
                val tableOfContentsFragment = argument as TableOfContentsFragment
                onComplete.run()
                if (tableOfContentsFragment.space.isMember()) {
                    NetworkPresenter.updateSpaceTableOfContentsSeen(
                        tableOfContentsFragment,
                        tableOfContentsFragment.space.id,
                        TableOfContentsCallback(tableOfContentsFragment, 2),
                        EmptyActionHandler(24)
                    )
                }
            }
            else -> {
                // Sets the bar from the comment's updatedAt and predictedCompletionTime. toInt
                // drops any fraction, so an estimate of 42.9 percent becomes 42.
                val progressBarModel = receiver as ProgressBarModel
                val commentComponent = argument as CommentComponent
                progressBarModel.setCurrentProgress(
                    getEstimatedVideoProgressInPercent(
                        (commentComponent.model as CommentModel).comment.updatedAt,
                        (commentComponent.model as CommentModel).comment.predictedCompletionTime
                    ).toInt()
                )
            }
        }
    }
}

/**
 * The lambda form a comment's progress bar passes as its tick handler: runs [block] on each tick,
 * whose result says whether the ticking should stop (false keeps it going).
 */
fun DispatchAction(block: () -> Boolean): MNResult<Boolean> = MNResult { block() }
