/*
 * Adapts many unrelated completion and click callbacks into one Serializable MNConsumer. Each
 * instance holds two captured objects and an integer tag, and acceptThrows picks a branch by that
 * tag. The branch casts the captured objects and the incoming value to the types it expects, then
 * forwards them to fragments, models, composites or follow-up callbacks. The only state is the
 * three constructor values, so whoever creates an instance must pair each tag with matching types
 * for first, second and the accepted value, or the casts throw. Any tag outside 0 to 28 goes to
 * the else branch, which treats the values as a SolmeBex collection list load.
 */
package app.dispatch4

import app.deferred2.TargetedAction
import app.dispatch6.CallbackDispatcher
import app.event.rsvp.LegacyButtonIdleAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCardSuggestedMembersModel
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCardSuggestedMembersModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.MenuItemModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView
import solmebex.SolmeBexCollectionModel
import feed2.FeedRefreshAction
import timber.log.Timber
import java.io.Serializable

// Serializable consumer that runs one of several callbacks, chosen by `tag`,
// on the two values captured when it was created.
class CaseDispatchConsumer(val first: Any?, val second: Any?, val tag: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Each branch casts t only if it reads it. Tags 1, 7, 10, 11, 14, 15, 24, 25, 27 and 28 ignore
     * t, so any value, including null, is accepted there. The other branches cast t to a non-null
     * type, so a null or mistyped value throws before any side effect of that branch.
     */
    override fun acceptThrows(t: Any?) {
        when (tag) {
            0 -> {
                val fragment = first as NavigationDrawerFragment
                val sideEffect = second as SideEffect
                // t decides only whether the drawer closes. The onComplete of the side effect runs
                // in both cases, and second must be a SideEffect.ShowCustomLink or the cast below
                // throws.
                if (t as Boolean) {
                    fragment.getDrawerHost().closeDrawer()
                }
                (sideEffect as SideEffect.ShowCustomLink).onComplete.invoke()
            }
            1 -> {
                val fragment = first as SwitcherPageFragment
                val model = second as MenuItemModel
                // The menu item is returned to idle before the drawer closes. This branch ignores
                // t.
                model.markIdle()
                fragment.getDrawerHost().closeDrawer()
            }
            2 -> {
                val fragment = first as SwitcherPageFragment
                val component = second as MenuItemComponent
                val result = t as AppSessionResult
                // The loading dialog is closed before checking the result, so it is dismissed on
                // both success and failure.
                LoadingDialog.close()
                if (result.isSuccess()) {
                    Timber.d("Network Removed. Refreshing List...")
                    // On success, the removed network's row is detached from the container first,
                    // and renderAndPopulate then redraws the list without it.
                    fragment.networkContainer.removeChild(component)
                    fragment.renderAndPopulate()
                } else {
                    // On failure, the list is left as it was, and the original error is both
                    // logged and shown in a dialog.
                    Timber.w("Failed to remove network: %s", result.getOriginalError().message)
                    DialogHelper.showErrorDialog(result.getOriginalError())
                }
            }
            3 -> {
                val popup = first as EventMessageAllPopup
                val response = second as RsvpResponse
                // The loading flag is cleared and the fetched space is stored on the popup before
                // updateForResponse is called with false.
                popup.isLoading = false
                popup.owningSpace = t as OwnableSpace
                popup.updateForResponse(response, false)
            }
            4 -> {
                val fragment = first as RsvpMembersFragment
                val onComplete = second as MNAction
                val space = t as OwnableSpace
                LoadingDialog.close()
                // All four RSVP tabs are reloaded with the same space, in the order YES, MAYBE,
                // NO, NONE. Only after that does onComplete run, through safeInvoke.
                fragment.loadRsvpTab(space, RsvpResponse.YES)
                fragment.loadRsvpTab(space, RsvpResponse.MAYBE)
                fragment.loadRsvpTab(space, RsvpResponse.NO)
                fragment.loadRsvpTab(space, RsvpResponse.NONE)
                MNCallback.safeInvoke(onComplete)
            }
            // Refreshes every RSVP tab other than the given one for the instance.
            5 -> {
                val response = first as RsvpResponse
                val fragment = second as RsvpMembersFragment
                val instanceIndex = t as String
                // t is the instance index. For example, with response MAYBE and index "3",
                // updateChildInstance is called three times, for YES, NO and NONE, each with "3".
                for (tabResponse in arrayOf(RsvpResponse.YES, RsvpResponse.MAYBE, RsvpResponse.NO, RsvpResponse.NONE)) {
                    if (tabResponse != response) {
                        fragment.updateChildInstance(instanceIndex, tabResponse)
                    }
                }
            }
            6 -> {
                val membersList = first as RsvpMembersList
                val onSuccess = second as MNConsumer<Any?>
                val members = t as List<*>
                // An empty list sets hasMembers to false, but onSuccess still receives that empty
                // list after the view is updated.
                membersList.hasMembers = members.isNotEmpty()
                membersList.isLoading = false
                membersList.updateView()
                MNCallback.safeInvoke(onSuccess, members)
            }
            // Moves the selection to the given member and repaints the old and new rows.
            7 -> {
                val membersList = first as RsvpMembersList
                val member = second as MemberData
                // For example, if A is selected and B arrives, row A and then row B are repainted.
                // If A arrives again, only A is repainted, once.
                if (membersList.selectedMember != member) {
                    membersList.notifyItemChanged(membersList.selectedMember)
                }
                membersList.selectedMember = member
                membersList.notifyItemChanged(member)
            }
            8 -> {
                val model = first as LargeLocationPromptCardSuggestedMembersModel
                val onSuccess = second as MNConsumer<Any?>
                val listData = t as ListData<MemberData>
                // Every fetched member becomes one avatar appended to the model. hasNext is
                // cleared after this single page whatever its size, and onSuccess receives the
                // page's size.
                val avatars = listData.items.map { Avatar.createForPerson(it) }
                model.items.addAll(avatars)
                model.hasNext = false
                onSuccess.accept(listData.size())
            }
            9 -> {
                val model = first as LargeSegmentPromptCardSuggestedMembersModel
                val onSuccess = second as MNConsumer<Any?>
                val listData = t as ListData<MemberData>
                // This does the same as tag 8, but for the segment prompt model.
                val avatars = listData.items.map { Avatar.createForPerson(it) }
                model.items.addAll(avatars)
                model.hasNext = false
                onSuccess.accept(listData.size())
            }
            10 -> {
                val attempt = first as QuizAttemptThinData
                val composite = second as CourseworkComposite
                // The course item comes from the composite's model and is used whether or not the
                // attempt is passed on.
                val courseItem = composite.model.courseItemCard
                if (attempt.isForceCanceled()) {
                    // A force-canceled attempt opens the quiz without it.
                    QuizFragment.create(courseItem).show()
                } else {
                    QuizFragment.create(courseItem, attempt).show()
                }
            }
            11 -> {
                val model = first as ActionCardModel?
                val error = second as MNAction
                // first is cast as nullable but asserted with !!, so a null model throws before
                // markBusy and before the captured action runs.
                model!!.markBusy()
                error.run()
            }
            12 -> {
                val model = first as CourseworkCompositeModel
                val onSuccess = second as MNAction
                val morePosts = t as MorePostsData
                // The next-post value from the fetched page is stored on the model before
                // onSuccess runs.
                model.nextPost = morePosts.next
                onSuccess.run()
            }
            // Falls back to the event creator's avatar when there are no RSVP members.
            13 -> {
                val composite = first as EventComposite
                val event = second as Event
                val rsvpMembers = t as List<MemberData>
                // For example, zero RSVP members gives a one-item list holding the creator's
                // avatar, while three members give three avatars in their original order.
                composite.rsvpMembers =
                    if (rsvpMembers.isEmpty()) LegacySimpleIndexablePageableModel(listOf(Avatar.createForPerson(event.creator)))
                    else LegacySimpleIndexablePageableModel(rsvpMembers.map { Avatar.createForPerson(it) })
                // The index of the event's current instance is recorded alongside the members
                // before the view is repopulated.
                composite.lastRsvpInstanceIndex = event.currentInstance.index
                composite.onPopulateView()
            }
            14 -> {
                val composite = first as EventInfoComposite
                val viewComponent = second as ViewComponent<*>
                // In detail mode nothing happens. Otherwise the wrapped view must be an
                // IconWithTextView: it shows a spinner, and an action built around a
                // TargetedAction with tag 5 is created and run at once.
                if (!composite.getModel().isDetailMode) {
                    (viewComponent.getWrappedView() as IconWithTextView).showSpinner()
                    composite.createActionWithTitle(TargetedAction(viewComponent, 5)).action.run()
                }
            }
            15 -> {
                val legacyButtonComponent = first as LegacyButtonComponent
                val composite = second as EventInfoComposite
                // The button is marked busy before the action built around LegacyButtonIdleAction
                // with tag 0 is run.
                legacyButtonComponent.getModel().markBusy()
                composite.createActionWithTitle(LegacyButtonIdleAction(legacyButtonComponent, 0)).action.run()
            }
            16 -> {
                val card = first as EventCard
                val onSuccess = second as MNAction
                // The card's event data is replaced with the fetched event, and the card is told
                // about the change before onSuccess runs.
                card.feedData.post = t as EventData
                card.onFeedDataUpdated()
                onSuccess.run()
            }
            17 -> {
                // This delegates to FeedInstance's static handler with the instance, the Int
                // consumer and the fetched cards.
                FeedInstance.handleFetchedCards(first as FeedInstance, second as MNConsumer<Int>, t as List<FeedCard>)
            }
            18 -> {
                val card = first as PollCard
                val refreshAction = second as MNAction
                val freshPoll = t as PostData
                // This delegates to PollCard's static handler with the card, the captured action
                // and the refreshed post.
                PollCard.handleRefreshedPost(card, refreshAction, freshPoll)
            }
            // Copies the server-assigned id and creation time onto the local cheer.
            19 -> {
                val cheer = first as CheerData
                val onComplete = second as MNAction
                val cheerData = t as CheerData
                Timber.d("Cheer Success")
                // Only the id and creation time are copied from the server copy. All other fields
                // of the local cheer stay as they were.
                cheer.setId(cheerData.getId())
                cheer.setCreatedAt(cheerData.getCreatedAt())
                MNCallback.safeInvoke(onComplete)
            }
            20 -> {
                val loader = first as PostCard.CheerLoader
                val callback = second as MNConsumer<Int>
                val list = t as ListData<CheerData>
                // The loader handles the fetched page of cheers and is given the Int consumer to
                // report through.
                loader.handleCheersPage(callback, list)
            }
            21 -> {
                val builder = first as PostNavigationBuilder
                val onSuccess = second as MNAction
                val postCard = t as PostCard
                // The fetched post card is stored on the builder before onSuccess runs.
                builder.postCard = postCard
                onSuccess.run()
            }
            22 -> {
                val fragment = first as BaseFeedFragment
                val completion = second as MNAction
                val error = t as CommandError
                // The error is shown first, then the fragment's refresh is ended, and then the
                // completion action runs.
                DialogUtil.showError(error)
                fragment.onRefreshComplete()
                completion.run()
            }
            23 -> {
                val fragment = first as PostDetailFragment
                val onComplete = second as MNAction
                val error = t as CommandError
                // The commit flag is cleared and onComplete runs before the error dialog is shown.
                fragment.commitInProgress = false
                MNCallback.safeInvoke(onComplete)
                DialogUtil.showError(error)
            }
            24 -> {
                val commentModel = first as CommentModel
                val fragment = second as PostDetailFragment
                // The comment id is logged, and then a reply to that comment is opened. This
                // branch ignores t.
                Timber.d("Comment [" + commentModel.comment.id + "] Reply Button Clicked")
                fragment.replyToComment(commentModel.comment)
            }
            // Non-members are asked to join first; otherwise replies go to the
            // target comment's thread or start a root comment.
            25 -> {
                val fragment = first as PostDetailFragment
                val commentReplyItem = second as CommentReplyItem
                val currentSpaceTag = fragment.postCard.owningSpaceTag
                // Membership is checked first, so a non-member never reaches either reply path.
                // The join dialog is given the empty action from RxUtil.
                if (!currentSpaceTag.isMember) {
                    DialogUtil.showJoinOwningSpaceDialog(currentSpaceTag, RxUtil.getEmptyAction())
                } else if (commentReplyItem.hasTargetComment) {
                    Timber.d("Comment Reply for Thread " + commentReplyItem.targetCommentId + " Clicked")
                    fragment.replyToComment(commentReplyItem.getTargetComment())
                } else {
                    Timber.d("Comment Reply for Root Thread Clicked")
                    fragment.startComment()
                }
            }
            26 -> {
                val fragment = first as PostFragment
                val onSuccess = second as MNAction?
                val loggedInWithCorrectEmail = t as Boolean
                // A false value does nothing. On true, dirtyIgnored is set, and onSuccess runs
                // only if it is non-null.
                if (loggedInWithCorrectEmail) {
                    fragment.dirtyIgnored = true
                    onSuccess?.run()
                }
            }
            27 -> {
                val recyclerComponent = first as RecyclerComponent
                val feedComposite = second as FeedComposite
                // The refresh indicator is switched on only if the captured recycler is not
                // already refreshing. forceRefresh is called either way, with a FeedRefreshAction
                // tagged 0 and a consumer that forwards its value to CallbackDispatcher with tag
                // 13.
                if (!recyclerComponent.isRecyclerRefreshing) {
                    feedComposite.recyclerComponent.toggleRecyclerRefreshing(true)
                }
                feedComposite.componentAdapter.forceRefresh(
                    FeedRefreshAction(feedComposite, 0),
                    MNConsumer { CallbackDispatcher(feedComposite, 13).accept(it) }
                )
            }
            28 -> {
                val recyclerComponent = first as RecyclerComponent
                val fragment = second as SolmeBexCollectionFragment
                // This follows the same pattern as tag 27 for the collection fragment: it passes a
                // TargetedAction tagged 12 and a CommandError consumer that forwards to
                // CallbackDispatcher with tag 14.
                if (!recyclerComponent.isRecyclerRefreshing) {
                    fragment.recyclerComponent.toggleRecyclerRefreshing(true)
                }
                fragment.adapter.forceRefresh(
                    TargetedAction(fragment, 12),
                    MNConsumer<CommandError> { CallbackDispatcher(fragment, 14).accept(it) }
                )
            }
            else -> {
                // This branch receives every tag not matched above. It delegates to
                // SolmeBexCollectionModel's static handler with the model, the consumer and the
                // fetched list.
                SolmeBexCollectionModel.handleListData(
                    first as SolmeBexCollectionModel,
                    second as MNConsumer<Any?>,
                    t as ListData<*>
                )
            }
        }
    }
}
