/*
 * Runs one of thirty branches chosen by an integer case index, using three untyped parameters that
 * each branch casts to the types it needs. Construction only stores the index and the parameters.
 * Nothing happens until runThrows is called; then the matching branch does its work on live
 * sessions, feed cards, comments, purchases, settings or executor bookkeeping, and most branches
 * end by running or passing on a continuation action. Which slot holds which value differs from
 * branch to branch, so the caller must put each argument where that branch reads it. The
 * constructors differ only in argument order, and a value of the wrong type in a slot makes its
 * cast throw when the action runs.
 */
package app.actions4

import android.content.Intent
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.webui.JSMenuItemData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.empty
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.content.posts.moving.fragments.IxmeRelFragmentModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailAdapter
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.ApiResponsePromotionSentBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.settings.fragments.SettingsAppearanceFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import tasks.ImpressionRecordTask
import app.settings.PinnedHeaderActionHandler
import app.settings.SettingsActionConsumer
import app.settings.SettingsPurchaseAction
import app.dispatch4.CaseDispatchConsumer
import app.deferred2.TargetedAction
import app.callbacks6.SwitchDispatchAction
import app.pelnorel.actions.CallbackConsumer
import onboarding.profile.ExternalAccountMultiHandler
import bundles.BundleActionHandler2
import java.io.File
import java.io.Serializable
import timber.log.Timber
import kotlin.jvm.internal.Ref

/**
 * Serializable [MNAction] whose behavior is selected by [caseIndex]; the three parameters
 * hold the values the selected case operates on.
 */
class SwitchAction : MNAction, Serializable {

    /**
     * Selects the branch in runThrows: 0 through 28 each have their own case, and every other
     * value, whether negative or above 28, falls to the menu-item click branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Holds the first value for the branch. In most branches this is the continuation run after
     * the work, but some branches read a fragment, data object, array or reference holder here.
     * Like the other two slots it is untyped, and Java serialization of this action succeeds only
     * if each slot is null or holds a serializable object.
     */
    @JvmField
    val param1: Any?

    @JvmField
    val param2: Any?

    @JvmField
    val param3: Any?

    constructor(param1: MNAction?, param2: Any?, param3: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.param1 = param1
        this.param2 = param2
        this.param3 = param3
    }

    /**
     * Each branch casts its slots to the types it expects and then returns. A slot holding another
     * type, or null where a non-null type is expected, makes the cast throw from this method
     * before any of that branch's work is done.
     */
    override fun runThrows() {
        when (caseIndex) {
            0 -> {
                // The cast checks only that the value is a List; the element type is not checked,
                // so a wrong element type would only show up when an element is used.
                val invitees = param2 as List<LiveAttendeeAvatar>
                val and: MNAction = param1 as MNAction
                val liveSpace: LiveSpaceImpl = param3 as LiveSpaceImpl
                
                // singleOrNull yields the attendee only when the list holds exactly one, so the
                // promotion debug entry is written only for single invites. An empty or
                // multi-invitee list skips the logging but still gets the role updates below.
                invitees.singleOrNull()?.let { attendee ->
                    LivestreamDebugLog.toLivestreamDebug(
                        liveSpace.id,
                        ApiResponsePromotionSentBody().apply {
                            setAttendeeId(attendee.id)
                        }
                    )
                }
                
                // Each invitee is registered with the INVITEE role before the continuation runs,
                // so code reached through and already sees the updated presence. An empty list
                // adds nothing, and and still runs.
                invitees.forEach {
                    liveSpace.participantPresence.addWithRole(it, LiveBroadcastRole.INVITEE)
                }
                
                and.run()
                return@runThrows
            }
            1 -> {
                val liveSpace: LiveSpaceImpl = param3 as LiveSpaceImpl
                val attendee: LiveAttendeeAvatar = param2 as LiveAttendeeAvatar
                val and: MNAction = param1 as MNAction
                
                // Mirrors the previous branch for a single attendee with the VIEWER role. The
                // constructor that takes a live space, an attendee and an action always builds
                // this case.
                liveSpace.participantPresence.addWithRole(
                    attendee,
                    LiveBroadcastRole.VIEWER
                )
                and.run()
                return@runThrows
            }
            2 -> {
                val nextStickyRoot = param2 as StickyNavigationDestination
                val nextMainContainer: MainContainerFragment = param3 as MainContainerFragment
                val and: MNAction = param1 as MNAction
                val selectedCollectionId = nextStickyRoot.entityId
                // Compares the sticky destination's entity id with the ids of the current
                // network's collections. For example, if those ids are 4 and 9 and the entity id
                // is 9, the collection is shown; for any other entity id the container falls back
                // to its first valid destination.
                val collectionFound = Network.current()
                    .solmeBexCollections
                    .map { it.id }
                    .contains(selectedCollectionId)
                
                if (collectionFound) {
                    // Both paths hand and to the container instead of running it here, so the
                    // container decides when the continuation runs.
                    nextMainContainer.showSolmeBexCollection(
                        selectedCollectionId,
                        and
                    )
                } else {
                    nextMainContainer.navigateToFirstValidDestination(and)
                }
                return@runThrows
            }
            3 -> {
                val tabTitle = param2 as String
                val aboutFragment = param1 as AboutSolmeBexFragment
                val queryOptions = param3 as MemberQueryOptions
                // Opens a member list for the about screen's space, filtered by the query options
                // and titled with the tab title. The next branch does the same for the other
                // about-screen type.
                val frag = GeneralMembersListFragment.forSpaceMembersFiltered(
                    tabTitle,
                    aboutFragment.space.id,
                    queryOptions
                )
                FragmentNavigator.showFragment(frag)
                return@runThrows
            }
            4 -> {
                val tabTitle = param2 as String
                val aboutFragment = param1 as AboutNetworkFragment
                val queryOptions = param3 as MemberQueryOptions
                val frag = GeneralMembersListFragment.forSpaceMembersFiltered(
                    tabTitle,
                    aboutFragment.space.id,
                    queryOptions
                )
                FragmentNavigator.showFragment(frag)
                return@runThrows
            }
            5 -> {
                val prompt = param1 as PromptData
                val albumCardAdapter = param2 as AdvertisementCardAdapter
                val viewHolder = param3 as AdvertisementCardAdapter.ViewHolder
                // When the card reports multiple prompts but its list holds exactly one, the whole
                // card is removed. With more than one, only this prompt is removed, by its id
                // converted to a string, and the adapter is told which row left. A card without
                // multiple prompts is removed from the feed outright.
                if (albumCardAdapter.advertisementCard.hasMultiplePrompts()) {
                    if (albumCardAdapter.advertisementCard.prompts.size == 1) {
                        Feed.removeCard(albumCardAdapter.advertisementCard)
                    } else {
                        albumCardAdapter.advertisementCard.removePrompt(prompt.id.toString())
                        albumCardAdapter.notifyItemRemoved(viewHolder.adapterPosition)
                    }
                } else {
                    Feed.removeCard(albumCardAdapter.advertisementCard)
                }
                // The loading dialog is closed on every path of this branch.
                LoadingDialog.close()
                return@runThrows
            }
            6 -> {
                val bundleViewHolder = param2 as DiscoveryCardAdapter.BundleViewHolder
                val bundleData = param1 as BundleData
                val bundle = param3 as PlanData
                Timber.d("New plan selected")
                // Starts the purchase of the chosen plan for the bundle from the view holder, with
                // a BundleActionHandler2 built from the same holder.
                bundleViewHolder.startPurchaseFlow(
                    bundleData,
                    bundle,
                    BundleActionHandler2(
                        bundleViewHolder,
                        3
                    )
                )
                return@runThrows
            }
            7 -> {
                val bundleViewHolder = param2 as DiscoveryCardAdapter.BundleViewHolder
                val bundleData = param3 as BundleData
                val and: MNAction = param1 as MNAction
                // The holder's model is refreshed from the bundle data before the continuation
                // runs.
                bundleViewHolder.refreshModel(bundleData)
                and.run()
                return@runThrows
            }
            8 -> {
                val and: MNAction = param1 as MNAction
                val model: IxmeRelFragmentModel = param2 as IxmeRelFragmentModel
                val space: Tag = param3 as Tag
                
                // The dialog is closed and the continuation run before the success toast and the
                // feed cleanup, so those steps come after whatever the continuation does.
                LoadingDialog.close()
                and.run()
                
                model.post.apply {
                    ToastUtil.showSuccess(
                        MNString.fromStringRes(
                            R.string.success_post_moved_to_space_template,
                            postTypeFriendly,
                            space.name
                        )
                    )
                    Feed.removeCard(id)
                }
                // The target space's feed is marked stale when one exists. When
                // getFeedInstanceForSpace returns null, nothing is signalled.
                Feed.getFeedInstanceForSpace(space.id)?.signalCollectionStale()
                return@runThrows
            }
            9 -> {
                val postDetail = param2 as PostDetail
                val deletedComment = param3 as Comment
                val and = param1 as MNAction
                // Add a reply item when the list holds no comment item
                if (postDetail.detailItems.none { it is CommentItem }) {
                    postDetail.detailItems.add(CommentReplyItem())
                }
                // The local named replyCount holds the index that findCommentIndex returns for the
                // deleted comment's parent; -1 means that parent is not in the list, and the count
                // update below is skipped.
                val replyCount = postDetail.findCommentIndex(deletedComment.parentId)
                if (replyCount > -1) {
                    // The item at that index is cast to CommentItem, and its comment's reply count
                    // drops by one, for example from 3 to 2.
                    val parentComment = (postDetail.detailItems.get(replyCount) as CommentItem).comment
                    parentComment.replyCount = parentComment.replyCount - 1
                }
                // The continuation goes through MNCallback.safeInvoke rather than a direct run
                // call.
                MNCallback.safeInvoke(and)
                return@runThrows
            }
            10 -> {
                val objectsToCollect = param2 as Ref.IntRef
                val callback = param1 as MNConsumer<BugReport>
                val preBugReport = param3 as BugReport
                // The shared counter is only read here, and the callback fires only when it is
                // zero or below. With element 2 nothing happens; with 0 the callback receives the
                // prepared report. Whatever lowers the counter decides when, and how often, this
                // branch delivers.
                if (objectsToCollect.element <= 0) {
                    callback.accept(preBugReport)
                }
                return@runThrows
            }
            11 -> {
                val fragment = param2 as SwitcherPageFragment
                val space = param1 as Network
                val networkView = param3 as MenuItemComponent
                // The pending-selection flag is cleared and the dark loading dialog shown before
                // the session for the chosen network is ended. This branch does not close the
                // dialog; the result goes to a CaseDispatchConsumer built from the fragment and
                // the network's menu item.
                fragment.selectionPending = false
                LoadingDialog.showDark()
                Timber.d("Removing Saved Network: %s", space.name)
                AppSession.terminateSession(
                    fragment,
                    space.id,
                    true,
                    CaseDispatchConsumer(
                        fragment,
                        networkView,
                        2
                    ) as MNConsumer<AppSessionResult>
                )
                return@runThrows
            }
            12 -> {
                val pollCard = param2 as PollCard
                val choice = param3 as AnswerData
                val and: MNAction = param1 as MNAction
                // The answer is stored on the current user, keyed by the poll's post id. The card
                // is then notified of the change, and only after that does the continuation run.
                val userPollData = UserPollData.fromAnswerData(
                    pollCard.postId,
                    choice
                )
                User.current().addPollAnswer(
                    userPollData.postId,
                    userPollData
                )
                pollCard.notifyChange()
                and.run()
                return@runThrows
            }
            13 -> {
                val postCard = param2 as PostCard
                val comment = param3 as Comment
                val and: MNAction = param1 as MNAction
                // Deleting a reply lowers the comment count by one; deleting a parent also removes
                // its replies and one root comment. For example, with 10 comments and 3 roots,
                // deleting a parent with 4 replies leaves 10 - 1 - 4 = 5 comments and 2 roots,
                // while deleting a reply leaves 9 and 3.
                postCard.post.apply {
                    commentCount -= 1
                    if (comment.isParent) {
                        rootCommentCount -= 1
                        commentCount -= comment.replyCount
                    }
                }
                and.run()
                return@runThrows
            }
            14 -> {
                val fragment = param2 as PostDetailFragment
                // The original comment slot is cast as nullable, so null passes through to
                // editComment, while the updated comment must be present.
                val comment = param1 as Comment?
                val updatedComment = param3 as Comment
                fragment.editComment(comment, updatedComment)
                return@runThrows
            }
            15 -> {
                val fragment = param2 as PostDetailFragment
                val model = param1 as CommentModel
                val adapter = param3 as PostDetailAdapter
                // The comment being edited goes with its draft: SwitchDispatchAction 10 clears the composer, then redraws.
                val redraw = TargetedAction(adapter, 10)
                // deleteComment receives the fragment, the model's comment, the success action
                // chosen by comparing the draft's original id with the comment id, and a
                // CallbackConsumer as its last argument.
                fragment.postDetail.deleteComment(
                    fragment,
                    model.comment,
                    if (DraftComment.current().originalId == model.comment.id) SwitchDispatchAction(fragment, redraw, 10) else redraw,
                    CallbackConsumer(16)
                )
                return@runThrows
            }
            16 -> {
                val model = param2 as ExternalNonpaidPlanBuyFragmentModel
                val fragment = param3 as MBFragment
                val and = param1 as MNAction
                // Both nonpaid-plan branches hand the fragment and the continuation to the model's
                // executePurchaseAndContinue. They differ only in the model type cast from the
                // second slot.
                model.executePurchaseAndContinue(fragment, and)
                return@runThrows
            }
            17 -> {
                val model = param2 as InternalNonpaidPlanBuyFragmentModel
                val fragment = param3 as MBFragment
                val and = param1 as MNAction
                model.executePurchaseAndContinue(fragment, and)
                return@runThrows
            }
            18 -> {
                val fragment = param2 as LegacyProfileEditFragment
                val freshUser = param3 as User
                val and: MNAction = param1 as MNAction
                // The form is filled from the fresh user before the continuation runs.
                fragment.populateUserFields(freshUser)
                and.run()
                return@runThrows
            }
            19 -> {
                val model = param2 as ProfileEditFragmentModel
                val fragment = param1 as ProfileEditFragment
                // The third slot holds a Kotlin function, which is invoked directly rather than
                // through MNCallback.
                val andAddFeature = param3 as () -> Unit
                Timber.d("Successfully committed the user changes")
                val postId = model.aiInteractionId
                // A positive AI rating is sent only when the model carries an interaction id. Its
                // success and error consumers are both empty, so nothing in this branch reacts to
                // the rating's outcome.
                if (postId != null) {
                    NetworkPresenter.rateAiInteraction(
                        FragmentNavigator.getSubscriptionHandler(),
                        postId.toLong(),
                        AiSentiment.POSITIVE,
                        "Post",
                        User.current().introductionId,
                        onSuccess = RxUtil.getEmptyConsumer(),
                        onError = RxUtil.getEmptyConsumer()
                    )
                }
                ToastUtil.showSuccess(R.string.view_profile_saved)
                // A true result is posted under the fragment's request id before the added-feature
                // function runs, and the loading dialog is closed last.
                MBFragment.postResult(fragment.getRequestID(), true)
                andAddFeature.invoke()
                LoadingDialog.close()
                return@runThrows
            }
            20 -> {
                val fragment = param2 as MBFragment
                val bundleData = param1 as PurchasedBundleData
                val subscriptionData = param3 as SubscriptionData
                // Shows the loading dialog, then buys the purchased bundle at the plan the
                // subscription has pending, passing null as the fourth argument and settings
                // handlers for the outcomes.
                LoadingDialog.showDark()
                PaymentController.buyBundle(
                    fragment,
                    bundleData,
                    subscriptionData.pendingPlanIfAvailable.id,
                    null,
                    SettingsPurchaseAction(
                        fragment,
                        0
                    ),
                    SettingsActionConsumer(0)
                )
                return@runThrows
            }
            21 -> {
                val fragment = param2 as SettingsAppearanceFragment
                val view = param1 as CheckBoxModel
                val mode = param3 as AppContrastMode
                
                // All three mode boxes are unchecked before the chosen box is checked, so if the
                // chosen box is one of them it ends up checked; doing it the other way round would
                // uncheck it again. Each change is marked dirty.
                fragment.followSystemCheckBox.model.toggleChecked(false).markDirty()
                fragment.darkModeCheckBox.model.toggleChecked(false).markDirty()
                fragment.lightModeCheckBox.model.toggleChecked(false).markDirty()
                view.setChecked().markDirty()
                
                // Any full-screen container is force-dismissed, and an ImpressionRecordTask
                // carrying the chosen mode is run through the fragment after a delay of 200.
                FullScreenContainerDialog.forceDismissIfShowing()
                fragment.runWithDelay(ImpressionRecordTask(mode, 25), 200)
                return@runThrows
            }
            22 -> {
                val fragment = param2 as SettingsPlanFragment
                val bundle = param1 as PlanData
                val buttonModel = param3 as LegacyButtonModel
                // The bundle comes from the fragment and the plan from the first slot. The
                // deep-link bundle token is passed when present and null otherwise, and both
                // result handlers are built around the same button model.
                val bundleData = fragment.bundle
                NetworkPresenter.buyBundle(
                    fragment,
                    bundleData.id,
                    bundle.id,
                    DeepLinkContext.bundleTokenOrNull,
                    null,
                    String.empty(),
                    PinnedHeaderActionHandler(
                        fragment,
                        buttonModel,
                        0
                    ),
                    ExternalAccountMultiHandler(
                        buttonModel,
                        fragment,
                        5,
                        bundle
                    )
                )
                return@runThrows
            }
            23 -> {
                val and: MNAction = param1 as MNAction
                val model: ConfirmWalletModel = param2 as ConfirmWalletModel
                val fragment: LegacyInternalWalletConfirmationFragment = param3 as LegacyInternalWalletConfirmationFragment
                // Both wallet-confirmation branches run the continuation, set the model idle, show
                // the joined toast with the bundle name, send the dismiss handler an Intent whose
                // Key::payment_success extra is true, and then dismiss any full-screen container.
                // This variant reads its handler through a lazy value.
                and.run()
                model.markIdle()
                ToastUtil.showSuccess(MNString.fromStringRes(R.string.you_just_joined_template, model.bundle.name))
                Intent().putExtra("Key::payment_success", true).also {
                    fragment.onDismissHandlerLazy.value.accept(it)
                }
                FullScreenContainerDialog.dismissIfShowing()
                return@runThrows
            }
            24 -> {
                val and: MNAction = param1 as MNAction
                val model: ConfirmWalletModel = param2 as ConfirmWalletModel
                val fragment: InternalWalletConfirmationFragment = param3 as InternalWalletConfirmationFragment
                and.run()
                model.markIdle()
                ToastUtil.showSuccess(MNString.fromStringRes(R.string.you_just_joined_template, model.bundle.name))
                Intent().putExtra("Key::payment_success", true).also {
                    // This variant calls the dismiss handler held directly on the fragment.
                    fragment.onDismissHandler.accept(it)
                }
                FullScreenContainerDialog.dismissIfShowing()
                return@runThrows
            }
            25 -> {
                val chainedExecutor = param2 as ChainedExecutor
                val and: MNAction = param1 as MNAction
                val onFailure: MNConsumer<CommandError> = param3 as MNConsumer<CommandError>
                // The executor's next index is compared with its task count. With 3 tasks, an
                // index of 3 means every task has run, so the list is cleared and the continuation
                // invoked; an index of 1 leads to another execute call with the same continuation
                // and failure consumer. This branch only reads the index; advancing it is left to
                // execute.
                val takeTaskIndex = chainedExecutor.nextIndex.get()
                if(takeTaskIndex >= chainedExecutor.tasks.size) {
                    Timber.d("All Tasks Executed!")
                    chainedExecutor.tasks.clear()
                    MNCallback.safeInvoke(and)
                } else {
                    Timber.d("Task Complete, Iterating Next Task...")
                    chainedExecutor.execute(and, onFailure)
                }
                return@runThrows
            }
            26 -> {
                val parallelExecutor = param2 as ParallelExecutor
                val task = param3 as ParallelExecutor.ParallelTask
                val and: MNAction = param1 as MNAction
                // A count already at 0 drops this result: the tasks are cleared and the counter
                // set to 0, and the continuation is not run.
                val taskCount = parallelExecutor.pendingCount.get()
                if (taskCount == 0) {
                    Timber.d("Pending tasks count at 0, another task probably was breakOnFailure, ignoring result...")
                    parallelExecutor.tasks.clear()
                    parallelExecutor.pendingCount.set(0) // reset counter for this Executor
                } else if (parallelExecutor.pendingCount.decrementAndGet() == 0) {
                    Timber.d("All Tasks Executed!")
                    parallelExecutor.tasks.clear()
                    parallelExecutor.pendingCount.set(0) // reset counter for this Executor
                    and.run()
                } else {
                    Timber.d("Task '${task.logMessage}' Complete, Waiting for ${parallelExecutor.pendingCount.get()} pending tasks...")
                }
                return@runThrows
            }
            27 -> {
                val fragment: DynamicComponentFragment = param2 as DynamicComponentFragment
                val itemRootView = param1 as ViewGroup
                val activeView = param3 as ViewGroup
                // Delegates the resizing of the scroll container to the fragment class's helper,
                // passing the fragment and both views.
                DynamicComponentFragment.resizeScrollContainer(fragment, itemRootView, activeView)
                return@runThrows
            }
            28 -> {
                val supportedTypeList = param1 as Array<String>
                val fileTypeLockDescription = param2 as SmallDialog
                val onFileSelected = param3 as MNConsumer<MNOptional<LocalFileInfo>>
                // The chooser receives the dialog, the list of allowed types and the consumer that
                // will get the optional file info.
                DialogUtil.showFileChooser(fileTypeLockDescription, supportedTypeList, onFileSelected)
                return@runThrows
            }
            else -> {
                // The default branch for any other case index. It sets the shared BooleanRef to
                // true before invoking the callback with the item id, so a caller holding the same
                // ref can tell that an item was clicked.
                val item = param2 as JSMenuItemData
                val itemClicked = param1 as Ref.BooleanRef
                val callback = param3 as MNConsumer<String>
                Timber.d("Item \"${item.text}\" [${item.id}] Clicked")
                itemClicked.element = true
                MNCallback.safeInvoke(callback, item.id)
                return@runThrows
            }
        }
    }

    /**
     * Always builds case 1. It takes the live space, the attendee and the continuation in that
     * order, and they land in the third, second and first slots respectively.
     */
    constructor(param3: LiveSpaceImpl?, param2: LiveAttendeeAvatar?, param1: MNAction?) {
        caseIndex = 1
        this.param3 = param3
        this.param2 = param2
        this.param1 = param1
    }

    /**
     * Takes the second slot first, then the first slot, the case index and the third slot. Callers
     * must match this order: swapping two Any? arguments still compiles but hands the branch a
     * value of the wrong type.
     */
    constructor(param2: Any?, param1: Any?, caseIndex: Int, param3: Any?) {
        this.caseIndex = caseIndex
        this.param2 = param2
        this.param1 = param1
        this.param3 = param3
    }

    /**
     * Takes the second and third slots first, then the continuation for the first slot, then the
     * case index.
     */
    constructor(param2: Any?, param3: Any?, param1: MNAction?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.param2 = param2
        this.param3 = param3
        this.param1 = param1
    }

}
