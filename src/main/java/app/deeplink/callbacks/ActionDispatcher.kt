/*
 * Routes a serializable two-argument callback to one of many UI handlers, chosen by the integer
 * selector fixed at construction. Each branch casts target to the one type that branch expects, so
 * a selector is only valid together with a target of the matching class. The untyped arguments obj
 * and obj2 mean different things per branch and are cast there too, so a mismatch throws
 * ClassCastException at call time. Several branches do not finish the work inline but wrap obj or
 * obj2 in other selector-based dispatch classes and pass those on as follow-up callbacks.
 */
package app.deeplink.callbacks

import android.content.Intent

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.TagNavigationBuilder
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollHotColdComposite
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComposite
import com.syrino.android.features.feed.components.polls.PollPercentageComposite
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInWebViewClient
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.features.calnorex.components.CalnoRexComponent
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.views.CustomTextView

import app.dispatch2.CallbackDispatcher2
import app.dispatch3.CallbackDispatcher
import app.callbacks4.DispatchConsumer
import app.callbacks4.DispatchAction
import app.pelnorel.actions.CallbackConsumer
import app.deferred2.TargetedAction
import app.deferred.CallbackDispatchConsumer
import app.mainnav.callbacks.UserUpdateConsumer
import features.live.ui.LiveGalleryNotifier

import java.io.Serializable

import timber.log.Timber

/**
 * Serializable two-argument callback; [selector] picks which handler runs against [target].
 */
class ActionDispatcher(@JvmField val target: Any?, @JvmField val selector: Int) : MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * Any selector outside 0 to 28 falls through to the else branch, so a wrong selector runs the
     * wallet handler rather than failing fast. As examples of how the arguments vary, obj is the
     * text view and obj2 the clicked link in branches 2 and 6, and they are the row component and
     * its position in branch 5.
     */
    override fun accept(obj: Any?, obj2: Any?) {
        when (selector) {
            0 -> (target as DeepLinkContext).run {
                // The first consumer handed to getInviteToken wraps obj as an action under
                // selector 14, and the second wraps obj2 as a string consumer under selector 15,
                // both bound to this deep link context.
                NetworkPresenter.getInviteToken(MBApplication.getMainActivity(), networkId, inviteTokenParam, MNConsumer { CallbackDispatcher2(this, obj as MNAction?, 14).accept(it) }, MNConsumer { CallbackDispatcher2(this, obj2 as MNConsumer<String?>?, 15).accept(it) })
            }
            1 -> (target as AboutMeSuggestionFragment).run {
                // The button is enabled only when every edit field has non-blank text; with no
                // edit components at all, all() is true and the button is enabled.
                val isComplete = editComponents.all { it.model.inputText.isNotBlank() }
                buttonComponent.model.markEnabled(isComplete)
            }
            2 -> (target as ChatTextComponent).run {
                val view = obj as CustomTextView
                val linkInfo = obj2 as LinkInfo
                // Hashtag links log an analytics event tagged "chat" first; every link, hashtag or
                // not, still reaches the message listener.
                if (linkInfo.isHashtagDeeplink) {
                    LegacyAnalytics.sendEvent("click hashtag", "click", "hashtag", "chat")
                }

                model.listener.onMessageLinkClicked(linkInfo)
            }
            3 -> (target as ConversationMemberFragment).run {
                (obj2 as Avatar?)?.let { avatar ->
                    deselectMember(avatar.person)
                    // A null avatar skips this block; otherwise the member is deselected and the
                    // whole list is redrawn, not just the changed row.
                    adapter.notifyDataSetChanged()
                }
            }
            // obj is an index into the poll's choice list and obj2 the component to fill; the
            // target must also be a DraftPoll, and an out-of-range index throws
            // IndexOutOfBoundsException.
            4 -> (target as DraftPost<*>).run {
                ((obj2 as PollChoiceComponent).model as PollChoiceModel)
                    .setChoice((this as DraftPoll).choicesList[(obj as Int)])
            }
            // Binds one table-of-contents row in one of three ways: a single placeholder for an
            // empty course, visible items only in full mode, or the raw item list otherwise.
            5 -> (target as TableOfContentsDriver).run {
                val componentGetter = obj as TableOfContentItemComponent
                val pos = obj2 as Int?
                if (course.courseContentPosts.isEmpty() && !suppressEmptyState) {
                    // The list is forced to one row so only the "coming soon" placeholder shows
                    // while the course has no posts and the empty state is not suppressed.
                    tableOfContentsComposite.model.setItemCount(1)
                    componentGetter.model.type = TableOfContentItemType.LESSON
                    componentGetter.withBottomMarginRes(R.dimen.pixel_10dp)
                    componentGetter.model.showBottomFadeOut = false
                    componentGetter.model.title = MNString.fromStringRes(R.string.coming_soon)
                    // This runs after the 10dp margin is set above so that it can override it;
                    // swapping the order would leave the margin in place.
                    if (removeLastItemBottomMargin) {
                        componentGetter.withBottomMargin(0)
                    }
                } else if (TableOfContentsViewingMode.isFull(viewingMode)) {
                    // Hidden items are filtered out before indexing, so pos counts visible entries
                    // only; with items A visible, B hidden, C visible, pos 1 binds C. A pos past
                    // the end hides the row through gone() instead of throwing.
                    val items = courseContent.flatItemsList.filter { content -> content.isVisible }
                    items.getOrNull(pos!!)?.let {
                        bindItem(it, componentGetter)
                    } ?: componentGetter.model.gone()
                } else {
                    // Outside full mode, pos indexes the unfiltered list, hidden items included,
                    // and an out-of-range or null pos throws.
                    val contentTinyData = courseContent.flatItemsList[pos!!]
                    bindItem(contentTinyData, componentGetter)
                }
            }
            6 -> (target as CommentComponent).run {
                val titleHolder = obj as CustomTextView
                val linkInfo = obj2 as LinkInfo
                // While the comment's video is still processing, link taps are ignored completely,
                // analytics included.
                if (!(model as CommentModel).comment.isVideoProcessing) {
                    if (linkInfo?.isHashtagDeeplink == true) {
                        LegacyAnalytics.sendEvent("click hashtag", "click", "hashtag", "comment")
                    }

                    // Both hashtag and plain links are opened through the shared URL handler.
                    UrlUtil.handleUrl(linkInfo.url)
                }
            }
            7 -> (target as EventMessageAllPopup).run {
                val text = obj2 as String?
                onMessageTextChanged()
            }
            8 -> (target as PostCard).run {
                // Navigation uses the tapped tag from obj2 together with this card as the source.
                TagNavigationBuilder.createForCard(this, (obj2 as Tag))
                    .go()
            }
            9 -> (target as EventInfoComposite).run {
                val rsvpResponse = obj2 as RsvpResponse
                // RSVP handling is delegated to the event, with follow-ups built as a
                // TargetedAction bound to this composite with selector 6 and a CallbackConsumer
                // with selector 8.
                event.handleRsvpClick(this, rsvpResponse, TargetedAction(this, 6), CallbackConsumer(8))
            }
            // obj is unused; obj2 must already be a ready request body.
            10 -> (target as PollHotColdComposite).onVoteSubmitted(obj2 as ChoiceBodyData)
            11 -> (target as PollMultipleChoiceComposite).run {
                // obj2 in its typed form; the later indexOf uses this value, so it must
                // be the same instance held in the card's choice list, or the index is -1.
                val choice: ChoiceData = obj2 as ChoiceData
                val cardModel: PollMultipleChoiceCard = model.cardModel
                // If the user has not answered, a vote is submitted; once answered, the answerers
                // list opens only when answers are public, and otherwise the tap does nothing.
                if (!User.current()
                        .hasAnsweredPoll(cardModel.postId)
                ) {
                    // While a vote is in flight, further taps are dropped so the same poll is not
                    // submitted twice.
                    if (model.isBusy) {
                        return@run
                    }

                    // Copies the tapped choice into a request body, widening its id to Long.
                    val data = ChoiceBodyData()
                    data.id = choice.id.toLong()
                    data.value = choice.value
                    onVoteSubmitted(data)
                } else if (cardModel.areAnswersPublic) {
                    PublicAnswerersFragment.create(
                        cardModel,
                        cardModel.choices.rawDataList.indexOf(choice)
                    )
                        .show()
                }
            }
            // Same contract as branch 10: obj is unused and obj2 is the vote body.
            12 -> (target as PollPercentageComposite).onVoteSubmitted(obj2 as ChoiceBodyData)
            13 -> (target as GlobalFeedFragment).run {
                // The Boolean delivered when the refresh completes goes to DispatchConsumer
                // selector 4, which carries obj as an action and obj2 as a consumer; the four
                // flags are passed through unchanged.
                App.refresh(this,
                    MNConsumer<Boolean> { DispatchConsumer(4, obj as MNAction, obj2 as MNConsumer<Any?>).accept(it) },
                    false,
                    true,
                    true,
                    true
                )
            }
            14 -> (target as PostFragment).run {
                // This local shadows the parameter with an Int? view, but obj stays Any?, so the
                // comparison below is an equals check on boxed values; 3 and 3 match, and null and
                // null match too.
                val obj2 = obj2 as Int?
                if (makeItBetterBusy) {
                    return@run
                }

                val areSame = obj == obj2
                // Different values show the button; equal values hide the button, menu and undo
                // button and empty the undo stack, so no undo remains afterwards.
                if (!areSame) {
                    composerToolbarComponent.toggleMakeItBetterButton(true)
                } else {
                    composerToolbarComponent.toggleMakeItBetterButton(false)
                    composerToolbarComponent.toggleMakeItBetterMenu(false)
                    composerToolbarComponent.toggleMakeItBetterUndoButton(false)
                    undoStack.clear()
                }
            }
            15 -> (target as FeedComposite).run {
                (model as FeedModel).signalOnScrolledFromTop((obj2 as Int))
            }
            16 -> (target as SolmeBexCollectionFragment).run {
                // obj2 turns touch interception on the recycler on or off.
                recyclerComponent.toggleTouchIntercept((obj2 as Boolean))
            }
            17 -> (target as GlobalLiveGalleryComponent).run {
                // obj supplies the Int for the notifier, which runs through AppUtil.runOnUiThread
                // instead of being invoked directly.
                val notifier = LiveGalleryNotifier(this, obj as Int)
                AppUtil.runOnUiThread { notifier() }
            }
            18 -> (target as InviteSpeakerFragment).run {
                ((obj2 as Avatar?) as? LiveAttendeeAvatar)?.let {
                    // Only LiveAttendeeAvatar instances are deselected, by id; null and other
                    // avatar types are ignored.
                    deselectAttendee(it.id)
                    adapter?.notifyDataSetChanged()
                }
            }
            19 -> (target as ReadyToGoFragment).run {
                val title = obj2 as String?
                broadcast.title = MNString.fromString(title!!)
                // A null title throws on the line above; a blank or whitespace-only title disables
                // the go-live button, while the broadcast title is still updated.
                goLiveButton.model.markEnabled(!title.isBlank())
            }
            20 -> (target as ExternalNetworkNameFragmentModel).run {
                val text = obj2 as String?
                footerModel?.let {
                    // Next is enabled only for non-blank text; with no footer model nothing is
                    // updated, but a null text still throws on the next line.
                    it.isNextButtonEnabled = text!!.isNotBlank()
                    it.markDirty()
                }
                text!!
            }
            21 -> (target as ExternalLinkedInWebViewClient).run {
                val token = obj as String?
                val expires = obj2 as Long?
                Timber.i("Authorize: Authentication Successful!")
                LoadingDialog.close()
                // The result intent carries a success flag, the token from obj and the expiry from
                // obj2; it is set before the dialog is dismissed.
                dialog.setReturnIntent(Intent().putExtra("result_success", true).putExtra("result_token", token)
                    .putExtra("result_expires", expires))
                dialog.dismiss()
            }
            22 -> (target as ExternalScreeningQuestionsFragmentModel).run {
                val position = obj2 as Int
                headerModel?.let {
                    // The zero-based position is shown one-based against the total, so position 0
                    // of 5 questions passes 1 and 5.
                    it.formatSecondaryTitleAsFraction(position + 1, ExternalOnboarding.requestAccess.questionCount)
                    it.markDirty()
                }
            }
            23 -> (target as InternalScreeningQuestionsFragmentModel).run {
                // obj2 is the new question position, forwarded as an Int.
                updateQuestionPosition((obj2 as Int))
            }
            24 -> (target as PriceBreakdownDriver).run {
                val composite = obj as PriceBreakdownComposite
                val toggled = obj2 as Boolean?
                Timber.d("Plan Switch Toggled: %s", toggled)
                // A null toggle value throws here; true selects the second plan and false the
                // first.
                val isMonthly = toggled!!

                val payloadCopy: PriceBreakdownPayload = payload
                // While tax is being calculated the plan is not changed, but the listener below
                // still receives the current plan.
                if (isTaxBeingCalculated) {
                    Timber.d("Cannot toggle plans when tax is being calculated. The UI is supposed to be disabled")
                } else {
                    payloadCopy.planData = if (isMonthly) {
                        payloadCopy.bundleData.secondPlan
                    } else {
                        payloadCopy.bundleData.firstPlan
                    }

                    // When fetchTaxIfNeeded returns false, the breakdown is rendered right away;
                    // otherwise renderBreakdown is not called from this branch.
                    if (!fetchTaxIfNeeded()) {
                        renderBreakdown(true)
                    }
                }

                // The listener runs on both paths and receives whatever plan the payload holds at
                // this point.
                onToggleListener?.accept(payloadCopy.planData)
            }
            25 -> (target as CalnoRexComponent).run {
                (obj2 as Avatar?)?.person?.let { tiny ->
                    model.selectedAvatar = model.peopleList.firstOrNull { it.id == tiny.id } ?: MemberData()
                    // The avatar is matched against peopleList by id; when no entry matches, an
                    // empty MemberData is selected, which makes the check below skip the analytics
                    // event.
                    model.markDirty()
                    if (model.selectedAvatar.isNotEmpty()) {
                        initializeClickAnalyticEvent(ClickEvent.MEMBERS_EXPLORE_DETAIL_DISPLAY_USER,
                            ObjectType.USER,
                            model.selectedAvatar.id.toString()).logEvent()
                    }
                }
            }
            26 -> (target as LinkEditComponent).run {
                val data: NorbeRexData = obj2 as NorbeRexData
                // An empty resolution marks the field as an error; otherwise the resolved link is
                // stored. Both paths then mark the model idle and dirty so the loading state ends.
                if (data.isEmpty) {
                    (model as LinkEditModel).setHasError(true)
                } else {
                    (model as LinkEditModel).setResolvedLink(data)
                }

                (model as LinkEditModel).markIdle()
                model.markDirty()
            }
            27 -> (target as QuizQuestionFragment).run {
                val componentGetter = obj as CheckBoxComponent
                val free = obj2 as String?
                Timber.d("Toggled $questionIndex")
                // Without a course item card no answer is recorded and the handler does not run.
                if (!courseItemCard.isNotNull()) {
                    return@run
                }

                // obj2 is the free-text answer and must be non-null; it is stored under the card's
                // post id before the answer-selected handler runs.
                quizViewModel.localAnswers.put(courseItemCard?.postId ?: -1L, free!!)
                quizViewModel.onAnswerSelectedHandler?.run()
            }
            28 -> (target as SettingsAccountFragment).run {
                val email = obj as String?
                val callback = obj2 as MNConsumer<Boolean>?
                if (StringUtil.isValidEmailAddress(email)) {
                    val user: User = User.current()
                    user.setEmail(email!!)
                    // Both callbacks passed to commitChanges forward a Boolean to the same caller
                    // callback through safeInvoke, one through DispatchAction selector 15 and the
                    // other through UserUpdateConsumer selector 3.
                    user.commitChanges(this, DispatchAction(15, MNConsumer { MNCallback.safeInvoke(callback, it as Boolean) }),
                            UserUpdateConsumer<CommandError>(user, MNConsumer { MNCallback.safeInvoke(callback, it as Boolean) }, 3))
                } else {
                    ToastUtil.showError(R.string.error_email_invalid)
                    MNCallback.safeInvoke(callback, false)
                }
            }
            else -> (target as ExternalSelectWalletFragment).run {
                // obj must be a non-null wallet body and obj2 a non-null action; the same action
                // is passed into both callbacks given to createWallet.
                val body = obj as CreateWalletBody?
                val action = obj2 as MNAction?
                NetworkPresenter.createWallet(this, body!!,
                        CallbackDispatcher(action!!, this, 1),
                        CallbackDispatchConsumer(26, action))
            }
        }
    }
}
