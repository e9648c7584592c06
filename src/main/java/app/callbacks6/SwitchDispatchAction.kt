/*
 * Runs one of 29 numbered callbacks, chosen by caseIndex, against the target and argument stored
 * at construction. The object implements MNAction and Serializable, so it can be stored or passed
 * along before running. When runThrows is called, it casts both fields to the types that branch
 * expects and then calls into them. The three constructor fields are the only state, and nothing
 * here changes them. Many branches update a screen, model or component first and then run a
 * callback passed as the argument, so that callback runs only after the update.
 */
package app.callbacks6

import app.chat.handlers.CompletionErrorConsumer
import app.event.rsvp.EventUrlResultHandler
import app.midetec.pusher.UserJoinedSender
import app.indicators.coursework.NewCourseworkEventSender
import app.live.OnBroadcastLiveCallback
import com.syrino.android.R
import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.feed.screens.CommentAdapter
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import solmebex.ButtonModelConsumer
import java.io.Serializable
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Action that runs one of several callbacks, chosen by [caseIndex], on [target] and [argument].
 */
class SwitchDispatchAction(val target: Any, val argument: Any, val caseIndex: Int) : MNAction, Serializable {
    /**
     * Each branch casts with an unchecked `as`, so a caseIndex paired with objects of other types
     * throws ClassCastException at the first cast, before that branch has any effect. Any
     * caseIndex outside 0–28, including a negative one, falls through to the sign-out branch at
     * the end.
     */
    override fun runThrows() {
        when (this.caseIndex) {
            0 -> {
                // Case 0 clears the card's transition state with false first, and only then fills
                // the complete-prompt view from the card.
                val card = this.target as SmallIndividualPromptCard
                val view = this.argument as SmallCompletePromptView
                card.clearTransitionState(false)
                view.populateFromPrompt(card)
            }
            1 -> {
                val card = this.target as LargeLocationPromptCard
                val callback = this.argument as MNAction
                // Case 1 fetches the next suggested members with the navigator's shared
                // subscription handler. The callback is wrapped only in the error consumer. The
                // success path gets RxUtil's empty consumer.
                card.completeSuggestedMembersModel.fetchNext(FragmentNavigator.subscriptionHandler, CompletionErrorConsumer(17, callback), RxUtil.getEmptyConsumer())
            }
            2 -> {
                val parent = this.target as ContainerComponent
                val component = this.argument as ProgressBarComponent
                // Case 2 detaches the progress bar component from the container that holds it.
                parent.removeChild(component)
            }
            3 -> {
                val model = this.target as ProgressBarModel
                val item = this.argument as PostCardComposite<*, *, *>
                // Case 3 estimates progress from the post's creation time and predicted completion
                // time. toInt truncates the estimate, so 42.9 is set on the model as 42.
                val progressInPercent = getEstimatedVideoProgressInPercent(item.postCard.post.createdAt, item.postCard.post.predictedCompletionTime)
                model.setCurrentProgress(progressInPercent.toInt())
            }
            4 -> {
                // Case 4 passes the clicked tag to the component's model, which must be a TagModel
                // or the cast throws.
                val component = this.target as TagComponent
                val item = this.argument as Tag
                (component.getModel() as TagModel).signalTagClick(item)
            }
            5 -> {
                val composite = this.target as EventInfoComposite
                val callback = this.argument as MNAction
                // Case 5 logs the click event with the event id and space tag id before it
                // requests the event pass, so the log is written even when the fetch then fails.
                // On success the result goes to EventUrlResultHandler with the composite and
                // callback. On failure it goes to CompletionErrorConsumer with the same callback.
                Analytics.logEvent(EventLogBody("clicked event link fetch event pass", Action.CLICK.action, ObjectType.POST.type, composite.event.id.toString(), null, null, null, null, null, composite.event.spaceTag.id))
                composite.event.fetchEventPass(composite, EventUrlResultHandler(composite, callback, 1), CompletionErrorConsumer(19, callback))
            }
            6 -> {
                val composite = this.target as PollComposite<*, *, *>
                val data = this.argument as ChoiceBodyData
                // Case 6 passes the submitted choice data to the poll composite.
                composite.onVoteSubmitted(data)
            }
            7 -> {
                val fragment = this.target as BaseFeedFragment
                val callback = this.argument as MNAction
                // Case 7 finishes the refresh on the fragment before running the callback. Cases 8
                // and 9 follow the same order.
                fragment.onRefreshComplete()
                callback.run()
            }
            8 -> {
                val fragment = this.target as BaseSpaceFeedFragment
                val callback = this.argument as MNAction
                val model = fragment.titleComponent.getModel()
                // Case 8 casts the primary space context to Space for the title theme, and throws
                // if it is another type. The header colour comes from the same context's theme.
                // The title, header and feed models are each marked dirty before the callback
                // runs.
                model.setThemeContext(fragment.getPrimarySpaceContext() as Space).markDirty()
                fragment.headerComponent.getModel().setColorFromThemeHeader(fragment.getPrimarySpaceContext().theme).markDirty()
                fragment.feedComponent.getModel().markDirty()
                callback.run()
            }
            9 -> {
                val fragment = this.target as MemberFeedFragment
                val callback = this.argument as MNAction
                (fragment.feedComponent.getModel() as FeedModel).emptyStateComponent = fragment.onCreateEmptyFeedComponent()
                (fragment.feedComponent.getModel() as FeedModel).emptyStateAlignment = fragment.getEmptySpaceAlignment()
                // Case 9 assigns the empty-state component and its alignment to the FeedModel
                // first, so refreshEmptyState uses these new values.
                fragment.feedComponent.refreshEmptyState()
                callback.run()
            }
            10 -> {
                val fragment = this.target as PostDetailFragment
                val callback = this.argument as MNAction
                fragment.clearDraft()
                // Case 10 clears the draft, then runs the callback through MNCallback.safeInvoke
                // instead of calling run directly as cases 7–9 do.
                MNCallback.safeInvoke(callback)
            }
            11 -> {
                val fragment = this.target as PostDetailFragment
                val comment = this.argument as Comment
                // Case 11 starts a reply on the detail screen to the given comment.
                fragment.replyToComment(comment)
            }
            12 -> {
                val component = this.target as CommentPagerComponent
                val adapter = this.argument as CommentAdapter
                (component.getModel() as CommentPagerModel).markIdle()
                // Case 12 marks the pager model idle and then tells the whole comment adapter that
                // its data changed.
                adapter.notifyDataSetChanged()
            }
            13 -> {
                val adapter = this.target as CommentAdapter
                val component = this.argument as CommentComponent
                val commentModel = component.getModel() as CommentModel
                // Case 13 installs the fragment's touch handler as the comment's action-bar click
                // handler, cast to a nullable MNResult<Boolean>. The model is then marked dirty.
                commentModel.onActionBarClickHandler = adapter.getFragment().getTouchHandler() as MNResult<Boolean>?
                commentModel.markDirty()
            }
            14 -> {
                val model = this.target as ComposerComponentModel
                val fragment = this.argument as PostFragment
                // Case 14 shows the video-processing toast only when the draft has an uploaded
                // video asset. The model is marked dirty either way.
                if (model.draftPost.hasUploadedVideoAsset) {
                    ToastUtil.showDefault(fragment.resolveString(R.string.video_processing_toast_message))
                }
                model.markDirty()
            }
            15 -> {
                val fragment = this.target as SolmeBexFragment
                val model = this.argument as ButtonModel
                // Case 15 shows the joined toast and refreshes the floating action button for the
                // currently selected feature. Then it marks the button model idle and hides it.
                ToastUtil.showDefault(R.string.joined)
                fragment.updateFloatingActionButton(fragment.selectedFeature)
                model.markIdle()
                model.gone()
            }
            16 -> {
                val listener = this.target as SolmeBexPusherEventListener
                val data = this.argument as UserJoinedSpaceEventData
                // Cases 16 and 17 launch a coroutine in the listener's own scope and return
                // without waiting, so the send finishes after runThrows has returned.
                listener.scope.launch { UserJoinedSender(listener, data)() }
            }
            17 -> {
                val listener = this.target as CoursesPusherEventListener
                val data = this.argument as NewCourseworkEventData
                // Case 17 builds a NewCourseworkEventSender with the listener and data and calls
                // send inside the launched coroutine.
                listener.scope.launch { NewCourseworkEventSender(listener, data).send() }
            }
            18 -> {
                val fragment = this.target as InviteContactsFragment
                val model = this.argument as SearchBarModel
                // Case 18 keeps a contact when its lower-cased name contains the lower-cased
                // search term, or else when its phone does; for example, the term "AN" matches the
                // name "Dana". The phone is checked only when the name fails, so each contact is
                // added at most once. Both sides are lower-cased with Locale.ROOT, so matching
                // does not depend on the device locale.
                val filteredContacts = ArrayList<ContactBody>()
                for (element in fragment.contactList) {
                    val contact = element as ContactBody
                    val lowerCase = contact.name.lowercase(Locale.ROOT)
                    if (lowerCase.contains(model.getSearchTerm().lowercase(Locale.ROOT))) {
                        filteredContacts.add(element)
                    } else {
                        if (contact.phone.lowercase(Locale.ROOT).contains(model.getSearchTerm().lowercase(Locale.ROOT))) {
                            filteredContacts.add(element)
                        }
                    }
                }
                // The filtered list is copied into a fresh ArrayList before it is wrapped by
                // Contacts.create.
                val contactListSources = ArrayList(filteredContacts)
                // The old row count must be read before updateSource, because afterwards itemCount
                // may already reflect the filtered source.
                val previousItemCount = fragment.inviteContactsListAdapter.itemCount

                fragment.inviteContactsListAdapter.updateSource(Contacts.create(contactListSources))
                // The range removed is sized from the adapter's previous row count and the range
                // inserted from the filtered list, so the adapter sees every old row replaced.
                fragment.inviteContactsListAdapter.notifyItemRangeRemoved(0, previousItemCount)
                fragment.inviteContactsListAdapter.notifyItemRangeInserted(0, filteredContacts.size)
            }
            19 -> {
                val dialog = this.target as ReadyToGoDialog
                val data = this.argument as ChimeMeetingData
                // Case 19 passes the meeting data to the dialog's success handler. Case 20 passes
                // the command error to its error handler.
                dialog.successHandler.accept(data)
            }
            20 -> {
                val dialog = this.target as ReadyToGoDialog
                val error = this.argument as CommandError
                dialog.errorHandler.accept(error)
            }
            21 -> {
                val fragment = this.target as InviteSpeakerFragment
                val model = this.argument as SearchBarModel
                // Case 21 copies the search bar's current term onto the speaker attendee list.
                fragment.attendees.searchTerm = model.getSearchTerm()
            }
            22 -> {
                val model = this.target as ButtonGutterModel
                val fragment = this.argument as InviteSpeakerFragment
                model.markIdle()
                // Case 22 goes back before showing the toast. The plural form follows the number
                // of selected attendees when this runs; with three selected, the form for three is
                // chosen.
                FragmentNavigator.handleBackPressed()
                ToastUtil.showSuccess(com.syrino.android.app.models.strings.MNString.fromPluralStringRes(R.plurals.invite_sent, fragment.selectedAttendees.items.size))
            }
            23 -> {
                val fragment = this.target as LiveBroadcastFragment
                val url = this.argument as String
                // Case 23 runs the fragment's leave action before handing the URL to UrlUtil.
                fragment.leaveAction.run()
                UrlUtil.handleUrl(url)
            }
            24 -> {
                val fragment = this.target as LiveBroadcastFragment
                val callback = this.argument as MNAction
                // Case 24 clears every child of the container before running the callback.
                fragment.childContainer.clearChildren()
                callback.run()
            }
            25 -> {
                val fragment = this.target as LiveBroadcastFragment
                val data = this.argument as ChimeMeetingData
                fragment.onSetupTitle()
                // Case 25 registers the property callback before initializeCamera, so any property
                // change made during camera setup reaches it. The video view is made visible
                // before the meeting starts with the data and true.
                fragment.meetingModel.addOnPropertyChangedCallback(fragment.propertyChangedCallback)
                fragment.meetingModel.initializeCamera()
                fragment.setVideoVisible(true)
                fragment.startMeeting(data, true)
            }
            26 -> {
                val model = this.target as LiveBroadcastLoadingModel
                val fragment = this.argument as LiveBroadcastFragment
                // Case 26 passes an OnBroadcastLiveCallback built from the loading model and
                // fragment to AppUtil.runOnUiThread instead of calling into them here.
                AppUtil.runOnUiThread(OnBroadcastLiveCallback(model, fragment))
            }
            27 -> {
                val fragment = this.target as LiveSpaceParticipantsFragment
                val model = this.argument as SearchBarModel
                // Case 27 sets the participant presence search term from the search bar.
                fragment.broadcast.liveSpace.participantPresence.setSearchTerm(model.getSearchTerm())
            }
            28 -> {
                val consumer = this.target as MNConsumer<Any>
                val ref = this.argument as Ref.ObjectRef<*>
                // Case 28 reads ref.element when the action runs, not when it is built, so a value
                // written into the ref in between is what the consumer receives.
                consumer.accept(ref.element)
            }
            else -> {
                val subscriptionHandler = this.target as SubscriptionHandler
                val model = this.argument as ButtonModel
                // The default branch signs out with the given subscription handler and passes the
                // button model to ButtonModelConsumer with mode 2.
                App.signOut(subscriptionHandler, ButtonModelConsumer(model, 2))
            }
        }
    }
}
