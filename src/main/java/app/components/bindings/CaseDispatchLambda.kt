/*
 * A single callback object stands in for many unrelated callbacks: the case number fixed at
 * construction picks which branch of invoke runs, and target is the object that branch casts and
 * works on. Each branch casts p1 and target to the types it expects, so a case paired with the
 * wrong argument or target throws ClassCastException at the first cast. Cases 0, 14 and 17 return
 * a Boolean and act as predicates; every other branch acts through side effects and falls through
 * to return Unit. The private chat cases go to handlePrivateChatToggle, which switches on case a
 * second time to choose the screen that receives the event.
 */
package app.components.bindings

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.FrameLayout
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.widget.ConstraintSet
import app.live.LiveBroadcastActionRunner
import app.calnorex.lambdas.AvatarImageBinder
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.fragments.LegacyConversationListFragment
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.events.components.eventlistcard.EventListCardModel
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.ui.LiveVideoAvatarView
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.models.InternalRequestAccess
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.calnorex.components.CalnoRexComponent
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.talrinor.components.checklistitem.PostChecklistModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.semantics.setSemanticFontWeight
import com.syrino.android.ui.components.semantics.setSemanticPosition
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.views.AsyncImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

/**
 * Any case value not listed in invoke, including negatives and values above 28, runs the final
 * else branch, which expects a CustomTextView argument and a PostChecklistModel target.
 */
class CaseDispatchLambda(
    private val target: Any,
    private val case: Int
    ) : Function1<Any, Any> {

    /**
     * The type that p1 must have depends on case. Lines that only cast p1 and ignore the result
     * exist to check that type; the real work uses target.
     */
    override fun invoke(p1: Any): Any {

        when (case) {
            0 -> {
                // The predicate is true only when both people share the same id. The other fields
                // of PersonTinyData are never compared.
                return (p1 as PersonTinyData).id == (target as PersonTinyData).id
            }
            1 -> {
                // Cases 1 to 4, 20, 21, 26 and 27 all pass the event on unchanged.
                // handlePrivateChatToggle reads case again, so the same event reaches a different
                // screen for each case.
                handlePrivateChatToggle(p1 as PrivateChatEvent)
            }
            2 -> {
                handlePrivateChatToggle(p1 as PrivateChatEvent)
            }
            3 -> {
                handlePrivateChatToggle(p1 as PrivateChatEvent)
            }
            4 -> {
                handlePrivateChatToggle(p1 as PrivateChatEvent)
            }
            5 -> {
                // The font weight comes from target, and the receiver comes from the call site.
                setSemanticFontWeight(p1 as SemanticsPropertyReceiver, target as FontWeight)
            }
            6 -> {
                setSemanticPosition(p1 as SemanticsPropertyReceiver, (target as SolmeBexItemState).position)
            }
            7 -> {
                p1 as EventListCardModel
                // The analytics event is sent before navigation starts, so it is recorded even if
                // opening the card fails later.
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_detail")
                // selectCard builds the navigation for the event card, and go() runs it.
                ContentController.selectCard(target as EventCard).go()
            }
            8 -> {
                // The attribution model is only type-checked. The click is handled by the card
                // composite held in target.
                p1 as AttributionModel
                (target as PostCardComposite<*, *, *>).onCardClicked()
            }
            9 -> { // live space
                p1 as LiveVideoAvatarView
                val component = target as SpaceHeaderComponent

                with (p1) {
                    // aspectRatio is assigned first because the portrait branch below divides by
                    // it.
                    aspectRatio = component.model.onlineLiveSpace.aspectRatio
                    // In portrait the 64dp pixel size sets the width, so the height is stretched.
                    // For example, 168 px with a ratio of 0.5625 gives 168 / 0.5625 = 298.67,
                    // which truncates to 298. In landscape the 64dp size is used directly as the
                    // height.
                    fixedHeight =
                        if (component.model.onlineLiveSpace.isPortrait) {
                            val height: Int = component.resolveDimen(R.dimen.pixel_64dp)
                            (height / aspectRatio).toInt()
                        } else {
                            component.resolveDimen(R.dimen.pixel_64dp)
                        }
                    shouldUseLowDefinition = true
                    surfaceBackgroundColor =
                        ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
                    borderColor = component.model.space.overrideTheme.headerColor
                    fallbackAvatar = component.model.onlineLiveSpace.parentTag.avatarUrl
                    mediaUri = Uri.parse(component.model.onlineLiveSpace.url)
                    livespaceId = component.model.onlineLiveSpace.id
                    // The player is started and muted only after the URI, colours and sizes above
                    // are set. updateLayout runs last, so it sees the final fixedHeight.
                    initializePlayer(Uri.parse(component.model.onlineLiveSpace.url))
                    setMute(true)
                    updateLayout()
                }
            }
            10 -> {
                p1 as AvatarBarModel
                (target as BaseSpaceFeedFragment).onSeeMoreClicked()
            }
            11 -> {  // loads the space background image
                // The image goes into the fragment's backgroundImageView through its binding, not
                // into p1.
                p1 as AsyncImageView
                val fragment = (target as SolmeBexFragment)
                val imageView = fragment.binding.backgroundImageView
                // The path is built for the full screen width and the title bar height, with crop
                // scaling, so the image fills that strip.
                val imageUrl = ImgUtil.generateImagePath(
                    fragment.primarySpaceContext.backgroundImageUrl,
                    Config.getScreenWidthDeprecated(),
                    fragment.resolveDimen(R.dimen.title_bar_height),
                    ImageScale.CROP
                )
                // The placeholder colour depends on the theme. It is resolved to a colour value
                // and wrapped in a ColorDrawable for load.
                val placeholderColor = fragment.resolveColor(
                    ifDarkLight(R.color.grey_1, R.color.semantic_placeholder)
                )

                imageView.load(
                    imageUrl,
                    ColorDrawable(placeholderColor)
                )
            }
            12 -> {
                p1 as SmallDialogBuilder
                p1.withTitle(R.string.return_viewer_confirmation_message)
                // Cancel carries no action. Yes runs a LiveBroadcastActionRunner built with the
                // fragment and selector 14, which is that runner's own case number, not one of
                // this class's cases.
                p1.withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(
                        R.string.yes,
                        LiveBroadcastActionRunner(
                            target as LiveBroadcastFragment,
                            14
                        )
                    ))
            }
            13 -> {
                p1 as ConstraintSet
                val component = target as ImageAttachmentComponent
                // The ratio string comes from aspectRatio.toString(). For example, 1.5 becomes
                // "1.5", which ConstraintSet reads as width divided by height for the thumbnail
                // view.
                p1.setDimensionRatio(
                    component.binding.thumbnailView.id, component.aspectRatio.toString()
                )
            }
            14 -> {
                // The result is true when the entry's key is missing from the request's questions.
                // For example, key 7 against questions with keys 3 and 7 gives false.
                return !(target as ExternalRequestAccess).questions.containsKey((p1 as Map.Entry<Long, *>).key)
            }
            15 -> {
                val isEnabled = p1 as Boolean
                // Only true starts the outro. A false value does nothing.
                if (isEnabled){
                    (target as ExternalNetworkListSendingFragment).performOutro()
                }
            }
            16 -> {
                p1 as CustomTextView
                val component = target as MembershipStatusAtAGlanceComponent
                // The status text is set through the component's binding label. The argument is
                // only type-checked.
                component.binding.statusLabel.setText(component.model.statusText)
            }
            17 -> {
                // This is the same key test as case 14, run against an internal request's
                // questions.
                return !(target as InternalRequestAccess).questions.containsKey((p1 as Map.Entry<Long, *>).key)
            }
            18 -> {
                p1 as MNStringBuilder
                val driver = target as PriceBreakdownDriver
                // For paid plans the interval selects the label. Any interval other than
                // "one_time" or "year" falls back to the monthly text.
                if (driver.currentPlan.isPaid) {
                    p1.append(
                        when (driver.currentPlan.interval) {
                            "one_time" -> R.string.one_time_payment
                            "year" -> R.string.annual_subscription
                            else -> R.string.monthly_subscription
                        }
                    )
                }
                // The trial text is added independently of isPaid. Its date is today plus
                // trialPeriodDays. One-time purchases use the due template, and all other plans
                // use the starting template. For example, a yearly paid plan with a 14-day trial
                // gets the annual label followed by a starting date 14 days ahead.
                if (driver.currentPlan.hasFreeTrial()) {
                    if (driver.currentPlan.isOneTimePurchase) {
                        p1.appendWithSpace(
                            R.string.due_template,
                            TimeKeeper.getFutureDateFromToday(driver.currentPlan.trialPeriodDays)
                        )
                    } else {
                        p1.appendWithSpace(
                            R.string.starting_template,
                            TimeKeeper.getFutureDateFromToday(driver.currentPlan.trialPeriodDays)
                        )
                    }
                }
            }
            19 -> {
                p1 as FrameLayout
                val component = target as CalnoRexComponent
                // Height and width are model dimensions resolved against the component's view
                // context.
                p1.setLayoutParamsHeight(component.model.height.get(component.viewContext))
                p1.setLayoutParamsWidth(component.model.width.get(component.viewContext))

                // The repopulate work runs only while shouldRepopulate is set and the model has
                // minimum capacity. The flag is cleared at the end, so later binds skip this block
                // until something sets it again.
                if (component.model.shouldRepopulate && component.model.hasMinCapacity) {
                    (0 until component.avatars.size).forEach { i ->
                        val shouldShow = i < component.model.getAvatarCount()
                        val avatar = component.avatars[i]
                        avatar.toggleVisibilityWithAction(
                            shouldShow,
                            AvatarImageBinder(component, i)
                        )
                    }
                    // The avatars are shuffled before the initial positions are computed, so the
                    // positions follow the shuffled order.
                    component.shuffleAvatars()
                    component.computeInitialPositions()
                    component.model.shouldRepopulate = false
                }
            }
            20 -> {
                handlePrivateChatToggle(p1 as PrivateChatEvent)
            }
            21 -> {
                handlePrivateChatToggle(p1 as PrivateChatEvent)
            }
            22 -> {
                val isEnabled = p1 as Boolean
                // The next button's enabled state follows the Boolean passed in. The button's
                // model must be a ButtonModel.
                with (((target as QuizFragment)).nextButton) {
                    (model as ButtonModel).markEnabled(isEnabled)
                }
            }
            23 -> {
                p1 as BadgeView
                // The badge title is the article's tag type name.
                p1.setTitle((target as SearchResultArticleComponent).model.tagTypeData.name)
            }
            24 -> {
                p1 as CustomTextView
                // HTML is stripped from the member's location before it is shown as plain text.
                p1.text = HtmlUtil.stripHtml((target as MemberData).location)
            }
            25 -> {
                p1 as BadgeView
                p1.setTitle((target as SearchResultSpacePageComponent).model.tagTypeData.name)
            }
            26 -> {
                handlePrivateChatToggle(p1 as PrivateChatEvent)
            }
            27 -> {
                handlePrivateChatToggle(p1 as PrivateChatEvent)
            }
            28 -> {
                p1 as IconView
                val component = (target as ChecklistItemComponent<*, *>)
                // Index 0 means unchecked and 1 means checked. The same index selects both the
                // icon and the colour, so iconResIds and colors each need at least two entries.
                val checkedIndex = if ((component.model as ChecklistItemModel<*>).checked) 1 else 0

                p1.setImageResource(component.iconResIds[checkedIndex])
                // The colour is resolved against the icon view and then painted onto it.
                ColorPainter.paintColor(p1, component.colors[checkedIndex].get(p1))
            }
            else -> {
                p1 as CustomTextView

                with(p1) {
                    val model = (target as PostChecklistModel)

                    // The description is rendered as HTML. Strikethrough and alpha follow the
                    // model's flags, so completed items can look dimmed and struck through.
                    setTextAsHtml(model.description)
                    toggleStrikethrough(model.shouldStrikethrough)
                    alpha = model.alphaFactor
                }
            }
        }
        // The predicate branches return early, so only the side-effect branches reach this line.
        return Unit
    }

    /**
     * This is called only from invoke. Its else branch covers case 27, the only routed case
     * without its own branch.
     */
    private fun handlePrivateChatToggle(event: PrivateChatEvent){
        when (case) {
            1 -> {
                (target as LegacyConversationListFragment).handleTogglePrivateChatEvent(event)
            }
            2 -> {
                // Only member toggle events update the conversation's per-user flag. Composer
                // visibility is refreshed for every private chat event.
                if (event is ToggleMemberPrivateChatEvent) {
                    with((target as LegacyPairConversationDetailFragment).conversation) {
                        updatePrivateChatUserFlag(event.userId, event.memberPrivateChatEnabled)
                    }
                }
                (target as LegacyPairConversationDetailFragment).updateComposerVisibility()
            }
            3 -> {
                // This is the same handling as case 2, applied to the non-legacy pair conversation
                // fragment.
                if (event is ToggleMemberPrivateChatEvent) {
                    with((target as PairConversationDetailFragment).conversation) {
                        updatePrivateChatUserFlag(event.userId, event.memberPrivateChatEnabled)
                    }
                }
                (target as PairConversationDetailFragment).updateComposerVisibility()
            }
            4 -> {
                (target as MemberListComponent).handlePrivateChatToggleEvent(event)
            }
            20 -> {
                // The person is updated only for member toggle events. The follow button is
                // re-added for every event.
                if (event is ToggleMemberPrivateChatEvent)
                    (target as LegacyProfileFragment).person.handlePrivateChatRealtime(event)
                (target as LegacyProfileFragment).addFollowButton()
            }
            21 -> {
                // Events other than member toggles are ignored on this profile screen.
                if (event is ToggleMemberPrivateChatEvent)
                    (target as ProfileFragment).viewModel.handleChatRealtime(event)
            }
            // The settings chat screen rechecks its individual control without reading the event.
            26 -> {
                (target as SettingsChatFragment).checkIndividualPrivateChatControlOn()
            }
            else -> {
                (target as SettingsRootFragment).updatePrivateChatButtonVisibility()
            }
        }
    }
}
