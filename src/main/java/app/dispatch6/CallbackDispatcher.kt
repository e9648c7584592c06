/*
 * Stands in for many separate UI callbacks with one serializable consumer: each instance pairs a
 * target object with an integer case, and acceptThrows switches on that case, casts the incoming
 * value to the type the case expects, and passes it to a private handler that casts target to its
 * own expected type. Most handlers are overloaded invoke operators, picked at compile time by the
 * cast type in acceptThrows, so caseId, value type and target type must all agree, or a
 * ClassCastException is thrown at the cast. No state is kept beyond the two constructor values,
 * and all effects go to navigation, dialogs, analytics or the target's own models.
 */
package app.dispatch6

import android.view.View
import app.chat.handlers.CompletionErrorConsumer
import app.live.actions.StartLiveSpaceAction
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.analytics.live.ClickGlobalLivestreamPreviewEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.components.MemberAttributionCardModel
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardComposite
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.GlobalLiveItemModel
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragmentModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import video.VideoDialogAction
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable consumer that runs one of several UI callbacks on [target], selected by [caseId].
 */
class CallbackDispatcher(
    val target: Any,
    val caseId: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * Case 0: the Int value is ignored, and only the target's prompt component is refreshed.
     */
    private operator fun invoke(index: Int) {
        (target as IndividualZenmeBexContainerComponent).refreshPromptComponent()
    }

    /**
     * Case 1: asks the card's suggested-members model for its next page under the navigator's
     * subscription handler, passing the received action wrapped in a CompletionErrorConsumer
     * together with RxUtil's empty consumer.
     */
    private operator fun invoke(callback: MNAction) {
        val card = target as LargeSegmentPromptCard
        card.completeSuggestedMembersModel.fetchNext(FragmentNavigator.subscriptionHandler, CompletionErrorConsumer(18, callback), RxUtil.getEmptyConsumer())
    }

    /**
     * Case 2: the checklist item is not read, and the only effect is the primary navigation of the
     * target card's model.
     */
    private operator fun invoke(item: ChecklistItemModel<*>) {
        (target as SpaceMemberCardComposite).model.handlePrimaryNavigation()
    }

    /**
     * Case 3: like case 2, but on a non-member card, and the promo model is not read.
     */
    private operator fun invoke(promo: PromoCardModel) {
        (target as NonSpaceMemberCardComposite).model.handlePrimaryNavigation()
    }

    /**
     * Case 4: opens the attributed user's profile. The received attribution model is not read,
     * because the user comes from the composite's own card model.
     */
    private operator fun invoke(attribution: AttributionModel) {
        val composite = target as PostCardComposite<*, *, *>
        // While the card's video is still processing, the tap does nothing.
        if (!composite.isVideoProcessing()) {
            ProfileFragment.createForUser(composite.model.cardModel.attributedUser.id).show()
        }
    }

    /**
     * Case 5: here target is plain MemberData rather than a UI object, and the profile is pushed
     * through FragmentNavigator.showFragment instead of show().
     */
    private operator fun invoke(attributionCard: MemberAttributionCardModel) {
        val member = target as MemberData
        Timber.d("Launching Member Profile %s", member.id)
        FragmentNavigator.showFragment(ProfileFragment.createForUser(member.id))
    }

    /**
     * Case 6: target is the VideoSource to play, and the player is launched from the application's
     * main activity.
     */
    private operator fun invoke(image: ImageModel) {
        VideoManager.launch(MBApplication.mainActivity, target as VideoSource)
    }

    private operator fun invoke(text: TextModel) {
        ContentController.selectCard(target as PollCard).go()
    }

    /**
     * Case 8: stores the received event as the post in the card's feed data, replacing the
     * previous one.
     */
    private operator fun invoke(event: EventData) {
        (target as EventCard).feedData.post = event
    }

    /**
     * Case 9: the first tap scrolls the feed back to the top, and a tap when it is already at the
     * top opens the about popup for the fragment's primary space context, which must be a Space.
     */
    private operator fun invoke(gutter: TextGutterModel) {
        val fragment = target as GlobalFeedFragment
        // canScrollVertically(-1) is true when content sits above the visible area, meaning the
        // feed is not at the top.
        if (fragment.feedComponent.canScrollVertically(-1)) {
            fragment.feedComponent.scrollToTop()
        } else {
            ContentController.selectSpaceForAboutPopup(fragment.primarySpaceContext as Space).go()
        }
    }

    /**
     * Case 10: the pager model is marked idle before the error dialog is shown, so a failed load
     * does not leave it in a busy state.
     */
    private operator fun invoke(error: CommandError) {
        val component = target as CommentPagerComponent
        component.model.markIdle()
        DialogUtil.showError(error)
    }

    /**
     * Cases 11 to 15 use named methods because their parameter types (TextGutterModel,
     * CommandError) already have invoke overloads, and Kotlin cannot overload on identical
     * signatures.
     */
    private fun onTagGutterClick(gutter: TextGutterModel) {
        DialogHelper.showSpaceOnlyQuickPostsDialog((target as Tag).toSpaceType())
    }

    private fun onSavedPostsGutterClick(gutter: TextGutterModel) {
        (target as SavedPostsFragment).feedComponent.scrollToTop()
    }

    /**
     * Case 13: turns off the feed's refresh indicator, and the error itself is not read.
     */
    private fun onFeedFetchFail(error: CommandError) {
        (target as FeedComposite).recyclerComponent.toggleRecyclerRefreshing(false)
    }

    private fun onCollectionFetchFail(error: CommandError) {
        (target as SolmeBexCollectionFragment).recyclerComponent.toggleRecyclerRefreshing(false)
    }

    /**
     * Case 15: logs the error message at debug level, then passes the error to the adapter's own
     * failure handling.
     */
    private fun onHashtagFetchFail(error: CommandError) {
        val adapter = target as HashtagAdapter
        Timber.d("Failed to query for hashtags: " + error.message)
        adapter.onFetchFail(error)
    }

    /**
     * Case 16: opens a search for the received query, scoped to the id of the hashtab fragment's
     * context space.
     */
    private operator fun invoke(query: String) {
        SearchFragment.create((target as HashtabFragment).spaceContext().space.id, query).show()
    }

    private operator fun invoke(referralLink: ReferralLinkData) {
        AmbassadorFragment.handleReferralLink(target as AmbassadorFragment, referralLink)
    }

    /**
     * Case 18: the bare cast only checks that target is a WelcomeFragment; the welcome member
     * comes from WelcomeFragment's class-level welcomeMember().
     */
    private operator fun invoke(button: LegacyButtonModel) {
        target as WelcomeFragment
        val user = User.current()
        // If private chat with the welcome member is enabled, the user goes to a pair
        // conversation, otherwise to that member's profile, and each branch sends its own
        // analytics event first.
        if (user.isPrivateChatEnabled(WelcomeFragment.welcomeMember())) {
            LegacyAnalytics.sendEvent("clicked invitee welcome modal say hello button", "click", "button", "clicked_invitee_welcome_say_hello", Network.current().id)
            // The network's chat migration flag chooses between the newer and the legacy
            // conversation screen.
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)) {
                PairConversationDetailFragment.launchForMember(WelcomeFragment.welcomeMember())
            } else {
                LegacyPairConversationDetailFragment.launchForMember(WelcomeFragment.welcomeMember())
            }
        } else {
            LegacyAnalytics.sendEvent("clicked invitee welcome modal view profile button", "click", "button", "clicked_invitee_welcome_say_hello", Network.current().id)
            ProfileFragment.createForUser(WelcomeFragment.welcomeMember().id).show()
        }
    }

    /**
     * Case 19: every adapter item is rebound, then the collapsed state is changed, and the root
     * view's height is read from the model only afterwards so that it reflects the new state.
     */
    private operator fun invoke(collapsed: Boolean) {
        val component = target as GlobalLiveGalleryComponent
        val model = component.model
        component.componentAdapter.notifyItemRangeChanged(0, component.componentAdapter.itemCount)
        model.toggleCollapsed(collapsed)
        component.view.rootView.setLayoutParamsHeight(model.height.get(component.viewContext))
    }

    private operator fun invoke(item: GlobalLiveItemModel) {
        val component = target as GlobalLiveItemComponent
        // The logged click event depends on whether the item is collapsed at tap time, and it is
        // sent before the broadcast activity starts.
        ClickGlobalLivestreamPreviewEventModel(component.model.liveSpace.id, if (component.model.isCollapsed()) ClickEvent.GLOBAL_COLLAPSED_LIVESTREAM_PREVIEW_COMPONENT else ClickEvent.GLOBAL_EXPANDED_LIVESTREAM_PREVIEW_COMPONENT).logEvent()
        LiveBroadcastActivity.start(component.model.liveSpace)
    }

    /**
     * Case 21: toInt truncates toward zero, so a progress of 42.9 is stored as 42.
     */
    private operator fun invoke(progress: Double) {
        (target as LiveBroadcastMediaSetupComposite).broadcastComponent.model.currentProgress = progress.toInt()
    }

    /**
     * Case 22: for a member who created the live space, closes the loading dialog and offers the
     * rejoin takeover dialog; for a member who did not, starts the broadcast directly without
     * closing the loading dialog here; for a non-member, closes it and asks them to join the
     * owning space, carrying a StartLiveSpaceAction to resume from.
     */
    private operator fun invoke(parentSpace: OwnableSpace) {
        val liveSpace = target as LiveSpace
        if (parentSpace.isMember()) {
            if (User.current().id == liveSpace.creatorId) {
                LoadingDialog.close()
                LiveBroadcastActivity.showTakeoverRejoinDialog(liveSpace, parentSpace)
            } else {
                LiveBroadcastActivity.start(liveSpace, parentSpace)
            }
        } else {
            LoadingDialog.close()
            DialogUtil.showJoinOwningSpaceDialog(parentSpace, StartLiveSpaceAction(liveSpace, parentSpace, 2))
        }
    }

    /**
     * Case 23: appends the received spaces to the global live list.
     */
    private operator fun invoke(data: List<Space>) {
        (target as GlobalLiveSpaces).addAll(data)
    }

    /**
     * Case 24: the checks run in order, so a broadcast with no viewers and no invites left shows
     * only the no-viewers dialog, and the invite screen opens only when both checks pass.
     */
    private operator fun invoke(gutter: IconGutterModel) {
        val fragment = target as LiveSpaceParticipantsFragment
        if (!fragment.broadcast.hasViewers) {
            SmallDialogBuilder().apply {
                withTitle(R.string.no_viewers_invite_title)
                withSubtitle(R.string.no_viewers_invite_message)
                withGutter(ActionWithTitle(R.string.okay))
            }.show()
        } else if (!fragment.broadcast.hasRemainingInvites) {
            SmallDialogBuilder().apply {
                withTitle(R.string.max_speakers_invited_title)
                withSubtitle(R.string.max_speakers_invited_message)
                withGutter(ActionWithTitle(R.string.okay))
            }.show()
        } else {
            InviteSpeakerFragment.create(fragment.broadcast).show()
        }
    }

    /**
     * Case 25: the value can be of any type and is not read, and the only effect is the click
     * signal on the attachment's model.
     */
    private operator fun invoke(item: Any) {
        (target as MediaAttachmentComposite).model.signalClick()
    }

    /**
     * Every cast below targets a non-null type, so a null value fails in every case.
     */
    override fun acceptThrows(value: Any?) {
        when (caseId) {
            0 -> invoke(value as Int)
            1 -> invoke(value as MNAction)
            2 -> invoke(value as ChecklistItemModel<*>)
            3 -> invoke(value as PromoCardModel)
            4 -> invoke(value as AttributionModel)
            5 -> invoke(value as MemberAttributionCardModel)
            6 -> invoke(value as ImageModel)
            7 -> invoke(value as TextModel)
            8 -> invoke(value as EventData)
            9 -> invoke(value as TextGutterModel)
            10 -> invoke(value as CommandError)
            11 -> onTagGutterClick(value as TextGutterModel)
            12 -> onSavedPostsGutterClick(value as TextGutterModel)
            13 -> onFeedFetchFail(value as CommandError)
            14 -> onCollectionFetchFail(value as CommandError)
            15 -> onHashtagFetchFail(value as CommandError)
            16 -> invoke(value as String)
            17 -> invoke(value as ReferralLinkData)
            18 -> invoke(value as LegacyButtonModel)
            19 -> invoke(value as Boolean)
            20 -> invoke(value as GlobalLiveItemModel)
            21 -> invoke(value as Double)
            22 -> invoke(value as OwnableSpace)
            // Generic types are erased, so this cast checks only that value is a List, and the
            // element type is checked only when the spaces are used.
            23 -> invoke(value as List<Space>)
            24 -> invoke(value as IconGutterModel)
            // Casting to Any selects the invoke overload that takes Any, and not one of the more
            // specific ones.
            25 -> invoke(value as Any)
            26 -> {
                // Case 26: shows the received string as an error, with a VideoDialogAction bound
                // to the dialog as the dialog's action.
                val dialog = target as VideoDialog
                DialogUtil.showError(value as String, VideoDialogAction(dialog, 4))
            }
            27 -> {
                val fragment = target as SpaceMembersFragment
                // The button model is only type-checked, and the invite screen is opened for the
                // owning space's id.
                value as FloatingActionButtonModel
                InviteFragment.createForSpace(fragment.owningSpace.id).show()
            }
            // Case 28: true prepares, shows and fades in the action layout. false fades out the
            // action layout.
            28 -> {
                val component = target as ExternalOnboardingFooterComponent
                if (value as Boolean) {
                    // The setup call runs before the layout is made visible and the fade-in
                    // begins, so the animation starts from its prepared state.
                    AnimationHelper.fadeInSetup(component.binding().actionButtonLayout)
                    component.binding().actionButtonLayout.visible()
                    AnimationHelper.fadeIn(*arrayOf<View>(component.binding().actionButtonLayout))
                } else {
                    AnimationHelper.fadeOut(*arrayOf<View>(component.binding().actionButtonLayout))
                }
            }
            else -> {
                // Every caseId outside 0 to 28, negative ones included, ends up here: the button
                // value is only type-checked, and the model's strategy moves forward.
                val model = target as ExternalAlertNetworkListSentFragmentModel
                value as ButtonModel
                model.strategy.goForward()
            }
        }
    }
}
