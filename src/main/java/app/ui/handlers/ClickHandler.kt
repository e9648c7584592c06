/*
 * Runs one of many click actions, chosen by an integer code fixed at construction, against a
 * target object whose expected class depends on that code. Each branch casts the target to one
 * class, reads its model or fields, and then does one of these: calls back into the target, sends
 * a navigation command on the application bus, opens content through ContentController, or
 * launches a coroutine on the target's lifecycle scope. The only state is the two constructor
 * values, so whoever builds the handler must pair each code with the matching target class. Any
 * code not listed falls through to the menu-item branch.
 */
package app.ui.handlers

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.components.CourseProgressCardComponent
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.features.invite.components.AmbassadorCardComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNavigateToNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.profile.screens.AvatarPermissionCallback
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.SegmentListAdapter
import com.syrino.android.features.profile.screens.SegmentViewTag
import com.syrino.android.features.search.components.LegacySearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.search.models.LegacySearchResultSegmentModel
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.features.search.models.SearchResultSolmeBexModel
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.features.search.models.SearchResultPollModel
import com.syrino.android.features.search.models.SearchResultSimplePostModel
import com.syrino.android.features.talrinor.components.WelcomeDetailComponent
import com.syrino.android.features.talrinor.components.WelcomeDetailModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.MenuItemComponent
import app.deferred2.TargetedAction
import app.pelnorel.actions.CallbackConsumer
import app.html.callbacks.AvatarBarAdapter
import app.lambdas.EventPageNavigator
import app.lambdas.SpacePageNavigationCoroutine
import app.live.ExternalOnboardingConsumer
import kotlinx.coroutines.launch
import timber.log.Timber

/** Click listener that runs the action selected by type on its target. */
class ClickHandler(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * The clicked view is read only by code 12, which takes its segment from the view's tag. Every
     * other branch works from the target alone.
     */
    override fun onClick(view: View) {
        // Each branch casts the target unchecked, so a code paired with a target of another class
        // fails with ClassCastException at click time, not at construction.
        when(type) {
            // The card asks its own prompt set to remove it, passing itself as the prompt to drop.
            0 -> { val r = target as LargeIndividualPromptCard; r.promptSet.dynamicRemovePrompt(r) }
            // The click is handed to the runnable the card holds for its incomplete title.
            1 -> { val r = target as SmallIndividualPromptCard; r.incompleteTitleClickListener.run() }
            // Toggles the accordion from its current state, so two clicks return it to where it
            // started. Both calls pass false.
            2 -> { val r = target as CourseProgressCardComponent; if(r.isAccordionOpen()) r.closeAccordion(false) else r.openAccordion(false) }
            // Sends an RSVP click with response NONE for the composite's event, passing the
            // composite itself as the source.
            3 -> { val r = target as EventInfoComposite; r.event.handleRsvpClick(r, RsvpResponse.NONE, TargetedAction(r, 6), CallbackConsumer(8)) }
            // Resets to the default filtering: clears the filter group, then toggles the first
            // sort checkbox whose entry id equals the space's default sort id. For example, with
            // entry ids [a, b, c] and default b, only index 1 is toggled. If no id matches, the
            // sort group is left unchanged.
            4 -> { val r = target as FeedQueryFragment; r.filterGroup.clearSelection(); val allCheckboxes = r.sortGroup.allCheckboxes; for (i in allCheckboxes.indices) { if(FeedQueryFragment.getEntryFromCheckbox(allCheckboxes[i]).id == r.space.feedFeature.getDefaultFeedSortId()) { r.sortGroup.toggleIndex(i); break } } }
            // Refreshes only adapter position 0 and hides the floating badge. The adapter must
            // already be set, or the non-null assertion throws.
            5 -> { val r = target as PostDetailFragment; r.recyclerAdapter!!.notifyItemChanged(0); r.setShouldShowFloatingBadge(false) }
            // The row's handler already holds its hashtag, as the component's own click does.
            6 -> { val r = target as HashtagListItemComponent; (r.model as HashtagListItemModel).onHashtagListItemClickedHandler.run() }
            // The card's dismiss listener runs first, then the analytics event tagged with the
            // current network id is sent, and only then is a new invite dialog shown.
            7 -> { val r = target as AmbassadorCardComponent; MNCallback.safeInvoke(r.dismissListener, r); LegacyAnalytics.sendEvent("clicked invite button on member card", "click", "button", "member_card_invite_button", Network.current().id); InviteFragment().show() }
            // The copy callback runs after the clipboard is written and before the success toast
            // shows.
            8 -> { val r = target as ClipboardFieldComponent; val model = (r.model as ClipboardFieldModel); AppUtil.setClipboardText(model.textToCopy, String.empty(), false); model.onAfterCopied.run(); ToastUtil.showSuccess(model.componentStyle.successMessage) }
            // The target is the dialog itself, so the click only dismisses it.
            9 -> { (target as VideoDialog).dismiss() }
            // The target is the asset data itself, which is passed straight to the background
            // download.
            10 -> { AssetHandler.downloadFileInBackground(target as AssetData) }
            // The network name is logged even when the id is null. The switch runs only for a
            // non-null id, converted to Long, with this component passed as the first argument.
            11 -> { val r = target as ExternalNetworkListItemComponent; Timber.d("Switching to saved network %s", (r.model as ExternalNavigateToNetworkListItem).name); (r.model as ExternalNavigateToNetworkListItem).networkId?.let { App.switchToNetwork(r, it.toLong(), ExternalOnboardingConsumer(25)) } }
            // The user's canned segment is set before the fragment is told, so onSegmentSelected
            // sees the new segment.
            12 -> { val r = target as SegmentListAdapter; val segment = (view.tag as SegmentViewTag).segment; val fragment = r.fragment; User.current().setCannedSegment(segment); fragment.onSegmentSelected() }
            // Navigates to the segment's space by id, leaving the five optional arguments null and
            // passing true. The command is sent on the application scope.
            13 -> { val r = target as LegacySearchResultSegmentComponent; MBApplication.navigationBus.send(NavigateToSpace((r.model as LegacySearchResultSegmentModel).segmentData.id, null, null, null, null, null, true), MBApplication.scope) }
            // The result's link is passed as is to the deep-link manager.
            14 -> { val r = target as SearchResultAppLinkComponent; DeepLinkManager.handleLink((r.model as SearchResultAppLinkModel).appLinkData.link) }
            // Search results for articles, polls (21) and simple posts (22) open the same way: the
            // result data is wrapped in a PostCard and selected with a spinner.
            15 -> { val r = target as SearchResultArticleComponent; ContentController.selectCard(PostCard.create((r.model as SearchResultArticleModel).postData)).withSpinner(true).go() }
            // A comment result opens its parent post and scrolls to the comment. Load errors go to
            // the supplied consumer, cast to a CommandError consumer.
            16 -> { val r = target as SearchResultCommentComponent; val model = r.model as SearchResultCommentModel; ContentController.selectPostId(model.commentData.postId).withScrollToCommentId(model.commentData.id).withSpinner(true).withErrorHandler(AvatarPermissionCallback(7) as MNConsumer<CommandError>).go() }
            // The instance index selects which occurrence of the event post to open.
            17 -> { val r = target as SearchResultEventComponent; val event = (r.model as SearchResultEventModel).event; ContentController.selectPostId(event.id).withInstanceIndex(event.instanceIndex).withSpinner(true).go() }
            // Navigation runs as a coroutine on the component's lifecycle scope, so it is
            // cancelled if that lifecycle ends first.
            18 -> { val r = target as SearchResultEventPageComponent; r.lifecycleScope.launch(block = EventPageNavigator(r)) }
            // Built the same way as code 13, but takes its space id from the result's solmeBex.
            19 -> { val r = target as SearchResultSolmeBexComponent; MBApplication.navigationBus.send(NavigateToSpace((r.model as SearchResultSolmeBexModel).solmeBex.id, null, null, null, null, null, true), MBApplication.scope) }
            // The profile opens by member id alone, with no other data from the result.
            20 -> { val r = target as SearchResultMemberComponent; val memberId = (r.model as SearchResultMemberModel).memberData.id; Timber.d("Launching Member Profile " + memberId); FragmentNavigator.showFragment(ProfileFragment.createForUser(memberId)) }
            21 -> { val r = target as SearchResultPollComponent; ContentController.selectCard(PostCard.create((r.model as SearchResultPollModel).pollData)).withSpinner(true).go() }
            22 -> { val r = target as SearchResultSimplePostComponent; ContentController.selectCard(PostCard.create((r.model as SearchResultSimplePostModel).postData)).withSpinner(true).go() }
            // Same pattern as code 18, but for a space page result.
            23 -> { val r = target as SearchResultSpacePageComponent; r.lifecycleScope.launch(block = SpacePageNavigationCoroutine(r)) }
            24 -> { ((target as WelcomeDetailComponent).model as WelcomeDetailModel).signalOnCloseButtonClick() }
            25 -> { val r = target as AvatarBarAdapter; r.component.model.signalSeeMoreClick() }
            26 -> { val r = target as CheckBoxComponent; r.model.signalTooltipClick() }
            // Clicks are ignored until the GIF has loaded, so an item that is still loading cannot
            // be picked.
            27 -> { val r = target as GifPickerItemComponent; val gifModel = (r.model as GifPickerItemModel); if (gifModel.isGifLoaded) gifModel.signalClick() }
            // The callback is invoked through safeInvoke with the component as its argument.
            28 -> { val r = target as HtmlBlocksComponent; Timber.d("See More Clicked"); MNCallback.safeInvoke(r.seeMoreCallback, r) }
            else -> { (target as MenuItemComponent).model.signalRightItemClickListener() }
        }
    }
}
