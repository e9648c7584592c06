/*
 * Works as a lazy factory keyed by an integer. Each instance holds one target and one type, and
 * invoking it casts the target to the class that type expects and returns what that class yields.
 * Most types bind a generated view binding to the component's rootView. Others build a
 * ProgressButtonViewPopulator, read a fragment argument with a fallback, return a layout inflater,
 * call a method on the target, or push a realtime thumbnail payload into matching feed posts. The
 * declared result is Any?, so callers must cast it to what their type produces.
 */
package app.comments.callbacks

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.databinding.ComponentActionCardBinding
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.databinding.ComponentClipboardFieldBinding
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.databinding.ComponentEventRsvpBinding
import com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.databinding.ComponentPostNavigationCardBinding
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.databinding.ComponentTagBinding
import com.syrino.android.databinding.FeedCardFaceExploreLayoutBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentReplyComponent
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.drawer.DrawerHostAdapter
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.drawer.components.links.LinkItemState
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.events.EventRSVPComponent
import com.syrino.android.features.feed.components.polls.PollPercentageComponent
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.invite.components.AmbassadorSummaryComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import com.syrino.android.ui.views.IconView
import com.syrino.android.data.constants.IconSize

// Produces a binding, value or side effect for [target], selected by [type].
class ComponentBindingProvider(val target: Any, val type: Int) :
    () -> Any? {

    /**
     * Every call repeats the work and nothing is cached, so binding types create a new binding
     * object each time. Any type above 28 or below 0 falls to the last branch, which casts to
     * PermissionsRequestComposite. A target of the wrong class for its type throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        return when (type) {
            // The generated bind looks up the binding's views inside rootView, which must already
            // hold the matching layout. bind throws if a required view is missing.
            0 -> ComponentCommentPagerBinding.bind((target as CommentPagerComponent).rootView)
            1 -> ComponentCommentReplyBinding.bind((target as CommentReplyComponent).rootView)
            2 -> ComponentActionCardBinding.bind((target as ActionCardComponent).rootView)
            3 -> ComponentPostNavigationCardBinding.bind((target as PostNavigationCardComponent).rootView)
            // Wraps the single fragment in a new mutable list, so the result holds exactly one
            // element on each call.
            4 -> arrayListOf((target as DrawerHostAdapter).spaceNavigationPageFragment)
            // Types 5, 6 and 12 call a method on the target and pass its return value through
            // unchanged.
            5 -> (target as SolmeBexCollectionOverflowItem).clickHandler()
            6 -> (target as LinkItemState).clickHandler()
            // Reads the "type" argument as a String, passing "yours" as the default.
            7 -> (target as EventsList).getArgumentSafe<String>("type", "yours")
            8 -> ComponentStoryBinding.bind((target as StoryComponent).rootView)
            9 -> FeedCardFaceExploreLayoutBinding.bind((target as PelnoRelComponent).rootView)
            // Types 10, 11 and 13 build a new ProgressButtonViewPopulator around the root view of
            // a nested image binding. Each call builds another populator for the same view.
            10 -> ProgressButtonViewPopulator(
                ((target as LargeCompletePromptView).binding.builderCompleteImageView.root)
            )
            11 -> ProgressButtonViewPopulator((target as LargeTransitionPromptView).b.root)
            12 -> (target as LargeIndividualPromptCard).clearTransitionState()
            13 -> ProgressButtonViewPopulator(
                (target as SmallCompletePromptView).binding.smallBuilderCompleteImageView.root
            )
            // Type 14 and the final branch return the LayoutInflater got through the rootView
            // extension, not a binding.
            14 ->
                (target as PostCardComposite<*, *, *>).rootView.layoutInflater
            15 -> ComponentTagBinding.bind((target as TagComponent).rootView)
            16 -> ComponentEventRsvpBinding.bind((target as EventRSVPComponent).rootView)
            17 -> ComponentPollPercentageLayoutBinding.bind((target as PollPercentageComponent).rootView)
            18 -> {
                // Every feed post whose video asset matches externalAssetId is updated with the
                // same realtime payload. No match, or an id that is not a number, means no change.
                // The branch's value is Unit.
                (target as VideoThumbnailCapturedData).externalAssetId.toLongOrNull()?.let { assetId ->
                    Feed.findPostsWithVideoAsset(assetId).forEach {
                        (it as PostCard).updateFromRealtime(target)
                    }
                }
                Unit
            }

            // Types 19 to 22 and 25 to 27 follow the same bind pattern as type 0.
            19 -> ComponentHashtagListItemBinding.bind((target as HashtagListItemComponent).rootView)
            20 -> ComponentAmbassadorSummaryBinding.bind((target as AmbassadorSummaryComponent).rootView)
            21 -> ComponentClipboardFieldBinding.bind((target as ClipboardFieldComponent).rootView)
            22 -> ComponentRewardStatusBinding.bind((target as RewardStatusComponent).rootView)
            // Types 23 and 24 read fragment arguments with a default: an empty string for
            // referral_link here, and a new MemberData for user below. Kotlin evaluates the
            // default on every call, even when the argument is present.
            23 -> (target as InviteContactsFragment).getArgumentSafe<String>("referral_link", String.empty())
            24 -> (target as ReferredUserJoinedFragment).getArgumentSafe(
                "user",
                MemberData()
            )
            25 -> ComponentGlobalLiveGalleryBinding.bind((target as GlobalLiveGalleryComponent).rootView)
            26 -> ComponentGlobalLiveItemBinding.bind((target as GlobalLiveItemComponent).rootView)
            27 -> ComponentLiveBroadcastLoadingBinding.bind((target as LiveBroadcastLoadingComponent).rootView)
            // Builds a fresh check icon of size 24 wrapped in a ViewComponent, using the
            // composite's rootView context. The tint is chosen between two colours through
            // ifDarkLight.
            28 -> ViewComponent(IconView((target as LiveBroadcastMediaSetupComposite).rootView.context)).apply {
                // Colour, image and size are all set inside apply, so the returned ViewComponent
                // is already configured.
                ColorPainter.paintColor(wrappedView, ifDarkLight(MNColor.color_5, MNColor.iconSuccessColor))
                (wrappedView as IconView).setImageResource(R.drawable.check_breakout_circle_24)
                (wrappedView as IconView).setIconSize(IconSize.SIZE_24)
            }
            else -> (target as PermissionsRequestComposite).rootView.layoutInflater
        }
    }
}
