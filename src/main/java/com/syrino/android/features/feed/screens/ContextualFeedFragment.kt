/*
 * Shows a feed scoped to one space, or to a pair of spaces, which it reads back from the fragment
 * arguments. The primary space is looked up on each call from the stored "primary_space_id". The
 * secondary space is read once from "secondary_space", and hasSecondarySpace depends on whether
 * that space is valid. Almost every override branches on whether a secondary space is present and
 * on the concrete type of each space (Network, Segment, SolmeBex). Those branches pick the empty
 * state, the feed query, the member presence, the title bar layout and the members screen. The
 * companion factories write the argument keys that these getters read, so the key strings must
 * stay identical on both sides.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DualSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.IconGroupModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import util2.BundleMaps
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.features.feed.constants.FeedContext

/**
 * Feed for the context of a single space.
 *
 * In this case the space context can be singular (every card belongs
 * to this one space) or dual (cards in the feed are filtered from the
 * [primarySpaceContext] space to the [secondarySpaceContext]).
 */
@FeedNavigation
class ContextualFeedFragment : BaseSpaceFeedFragment(), DualSpaceContext {

    /**
     * The space is resolved again on every call from the stored id, and -1L is passed when the
     * argument is absent.
     */
    override fun getPrimarySpaceContext(): OwnableSpace = OwnableSpace.get(getArgumentSafe("primary_space_id", -1L))

    /**
     * createSingleFiltered never writes "secondary_space", so in single-space mode this falls back
     * to NonOwnableSpace.EMPTY, and hasSecondarySpace then depends on EMPTY not being valid.
     */
    private val secondarySpace: NonOwnableSpace
        by lazy { getArgumentSafe("secondary_space", NonOwnableSpace.EMPTY) }
    override fun getSecondarySpaceContext(): NonOwnableSpace = secondarySpace

    override fun getStatusBarColor(): MNColor = MNColor.EMPTY

    override val hostContext: Int
        get() = FeedContext.CONTEXTUAL

    /**
     * Prefers the secondary space whenever it is valid, so in dual mode the narrower space is
     * treated as the main one.
     */
    override val mainSpace: Space
        get() = if (hasSecondarySpace()) secondarySpaceContext else primarySpaceContext

    public override fun launchFeedFilterEditor(spaceFeedFilter: SpaceFeedFilter) {
        // The editor gets both spaces and the current feed model, so it can edit the filter within
        // the same pair context.
        FeedQueryFragment.newInstance(primarySpaceContext, secondarySpaceContext, feedModel, spaceFeedFilter).show()
    }

    override fun hasSecondarySpace() = secondarySpaceContext.isValid

    /**
     * A valid Segment secondary gets an icon plus a message that is filled in with the network's
     * segment silo name. Every other case, including a single space, gets a centred "no posts yet"
     * text.
     */
    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> {
        if (hasSecondarySpace() && secondarySpaceContext is Segment) {
            val container = ContainerComponent.create()
            container.withHorizontalMarginsRes(R.dimen.pixel_55dp)
            container.withTopMarginRes(R.dimen.pixel_28dp)

            val icon = IconGroupComponent(IconGroupModel())
            val iconModel = icon.model
            iconModel.addIconResId(R.drawable.feed_card_filled)
            iconModel.setIconGravity(Gravity.CENTER)
            // The icon is white in dark theme and uses the placeholder colour in light theme.
            icon.setColor(resolveColor(ifDarkLight(R.color.white, R.color.semantic_placeholder)))
            container.addChild(icon)

            container.addChild(
                TextComponent.create(
                    MNString.fromStringRes(R.string.empty_segment_template, Network.current().segmentSiloName),
                    TextStyle.TEXT_STYLE_4_WHITE_REGULAR,
                    alignment = HorizontalAlignmentStyle.CENTER
                ).withTopMarginRes(R.dimen.pixel_16dp)
            )
            return container
        }

        val component = TextComponent.create(R.string.no_posts_yet, TextStyle.TEXT_STYLE_3_GREY_7_MEDIUM)
        component.setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
        return component
    }

    override fun onCreateFeedQuery(): FeedQuery {
        // The secondary id is passed even in single-space mode, where it is the id of
        // NonOwnableSpace.EMPTY.
        return SpaceFeedQuery.create(primarySpaceContext, secondarySpaceContext.id)
    }

    override fun onCreateMemberPresence(): MemberPresence {
        // Presence is scoped to the primary/secondary pair only when a secondary exists; otherwise
        // the base class behaviour is used.
        return if (hasSecondarySpace()) {
            MemberPresence.createForSpace(primarySpaceContext.id, secondarySpaceContext.id)
        } else {
            super.onCreateMemberPresence()
        }
    }

    override fun onParseArguments() {
        Timber.d("Primary Space: ${primarySpaceContext.id}")
        Timber.d("Secondary Space: ${secondarySpaceContext.id}")
    }

    override fun onRefreshTitleComponent() {
        // Returns before touching titleComponent when this screen has no title component.
        if (!shouldHaveTitleComponent()) return

        val model = titleComponent.model

        model.setColorStyle(TitleColorStyle.DEFAULT_DARK)

        // The title is set only in dual mode. A Network primary shows just the secondary's name,
        // while any other primary shows both spaces as large badges. In both cases, tapping opens
        // the secondary space's properties.
        if (hasSecondarySpace()) {
            if (primarySpaceContext is Network) {
                model.setTitle(secondarySpaceContext.name) { launchActivity(SpaceIntentBuilder.propertiesIntent(context, secondarySpaceContext)) }
            } else {
                val title = HackUtil.createList(
                    BadgeModel.createFromSpace(primarySpaceContext, BadgeSize.LARGE, false, true),
                    BadgeModel.createFromSpace(secondarySpaceContext, BadgeSize.LARGE, false, true)
                )
                model.setBadgeTitle(title) { launchActivity(SpaceIntentBuilder.propertiesIntent(context, secondarySpaceContext)) }
            }
        }

        // The first matching branch wins. For example, a Network primary with a Segment secondary
        // gets the drawer, not a back button, because the Segment check comes first.
        if (hasSecondarySpace() && secondarySpaceContext is Segment) {
            model.setPrimaryLeftAsDrawer()
        } else if (primarySpaceContext is Network) {
            model.setPrimaryLeftAsBack()
        } else if (primarySpaceContext.isMember() && !hasSecondarySpace()) {
            model.setPrimaryLeftAsDrawer()
        } else {
            model.setPrimaryLeftAsBackOrDismiss(this)
        }

        // The filter icon is hidden only in dual mode when the user is not a member of the primary
        // space. For example, secondary present and isMember() false leads to
        // removePrimaryRightItem.
        if (!hasSecondarySpace() || primarySpaceContext.isMember()) {
            // The filter editor is always opened for Network.current(), not for either context
            // space.
            model.setPrimaryRightIcon(R.drawable.filter_24, MNDebouncer().debouncedConsumer { launchFilterEditor(Network.current()) })
        } else {
            model.removePrimaryRightItem()
        }

        if (primarySpaceContext.canInvite()) {
            // The lambda's argument is ignored, and the invite flow always targets the primary
            // space.
            model.setSecondaryRightIcon(R.drawable.add_user_24, MNDebouncer().debouncedConsumer { space -> launchInviteWorkflow(primarySpaceContext) })
        } else {
            model.removeSecondaryRightItem()
        }
    }

    override fun onSeeMoreClicked() {
        if (hasSecondarySpace()) {
            if (primarySpaceContext is Network) {
                // With a Network primary, the members screen is opened with Network.current()
                // rather than with the stored primary space.
                SpaceMembersFragment.create(Network.current(), secondarySpaceContext).show()
            } else {
                SpaceMembersFragment.create(primarySpaceContext, secondarySpaceContext).show()
            }
        } else if (primarySpaceContext is SolmeBex) {
            lifecycleScope.launch {
                SpaceMembersFragment.create(primarySpaceContext, secondarySpaceContext).show()
            }
        } else {
            super.onSeeMoreClicked()
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The header is added after the base components exist, and it is built from both context
        // spaces.
        addHeader(primarySpaceContext, secondarySpaceContext)

        // refreshFilterCount runs in the view lifecycle's coroutine scope, so it is cancelled if
        // that lifecycle is destroyed first.
        lifecycleScope.launch {
            refreshFilterCount()
        }
    }

    override fun shouldShowPresenceBar(): Boolean {
        return primarySpaceContext.memberListFeature.isEnabled
    }

    override fun showPresenceSeeMoreButton(): Boolean {
        // The presence "see more" button is hidden only when the secondary space is a valid
        // Segment.
        return !hasSecondarySpace() || secondarySpaceContext !is Segment
    }

    /** Companion  */

    companion object {

        @JvmStatic
        fun createSingleFiltered(space: OwnableSpace): ContextualFeedFragment {
            val fragment = ContextualFeedFragment()
            val arguments = fragment.arguments ?: Bundle()
            val args = BundleMaps.toMutableMap(arguments)
            args.put("primary_space_id", space.id)
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments

            return fragment
        }

        @JvmStatic
        fun createDoubleFiltered(primarySpace: OwnableSpace, secondarySpace: NonOwnableSpace): ContextualFeedFragment {
            val fragment = ContextualFeedFragment()
            val arguments = fragment.arguments ?: Bundle()
            val args = BundleMaps.toMutableMap(arguments)
            args.put("primary_space_id", primarySpace.id)
            args.put("secondary_space", secondarySpace)
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments

            return fragment
        }
    }
}
