/*
 * Shows the members of a space as a tabbed pager with a title bar, a filter badge and an optional
 * invite button. owningSpace and secondarySpace are computed lazily by provider objects, and
 * onCreateView uses them to pick a starting tab and configure the title bar. That title
 * configuration only happens when the owning space is a Network. onCreateView then rebuilds the
 * tabs list and hands it to TabsAdapter, which reads the list directly, so the list is filled
 * before the adapter is set and the starting tab chosen. Network owners also subscribe to the
 * event bus in onViewCreated.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import app.dispatch6.CallbackDispatcher
import app.members.callbacks.LiveCasterClickHandler
import app.members.callbacks.MemberSettingsClickHandler
import app.members.callbacks.SpaceEventCollector
import com.syrino.android.contexts.collectOnLifecycle
import com.google.android.material.snackbar.ClickDispatchListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import app.members.callbacks.OwningSpaceProvider
import app.members.callbacks.SecondarySpaceProvider
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.databinding.SpaceMembersFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.customfields.constants.CustomFieldResponseType
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.calnorex.views.fragments.CalnoRexListFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber
import java.io.Serializable
import com.syrino.android.data.constants.BadgeSize

/**
 * Title, tab and invite-button objects are created once per fragment instance and configured again
 * each time the view is created.
 */
@FeedNavigation
@ShowDrawerButton
class SpaceMembersFragment : MBFragment() {

    /**
     * Declaration order does not set tab order; onCreateView adds tabs in its own sequence.
     */
    enum class MemberListType {
        EXPLORE,
        TOP,
        NEAR_YOU,
        NEWEST,
        ALL,
    }

    companion object {

        /**
         * Stores the owning space under "owning_space" and, when given, the preferred starting tab
         * under "type"; without a type, onCreateView computes a default. The cast throws if the
         * space object is not Serializable.
         */
        fun create(space: OwnableSpace, type: MemberListType? = null): SpaceMembersFragment {
            val fragment = SpaceMembersFragment()
            val bundle = Bundle()
            bundle.putSerializable("owning_space", space as Serializable)
            if (type != null) {
                bundle.putSerializable("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Pairs the owning space with a secondary space; no starting tab is stored, so
         * onCreateView always falls back to its computed default.
         */
        fun create(owningSpace: OwnableSpace, secondarySpace: NonOwnableSpace): SpaceMembersFragment {
            val fragment = SpaceMembersFragment()
            val bundle = Bundle()
            bundle.putSerializable("owning_space", owningSpace as Serializable)
            bundle.putSerializable("secondary_space", secondarySpace)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; switchToTab and the filter badge setup read it afterwards, so they
     * need the view to exist.
     */
    var binding: SpaceMembersFragmentBinding by autoCleared()

    /**
     * A SolmeBex the user belongs to is its own primary context; in every other case, including a
     * SolmeBex the user has not joined, the current Network is.
     */
    override fun getPrimarySpaceContext(): OwnableSpace =
        if (owningSpace is SolmeBex && owningSpace.isMember()) owningSpace else Network.current()

    val owningSpace: OwnableSpace by lazy(OwningSpaceProvider(this))
    private val secondarySpace: NonOwnableSpace by lazy(SecondarySpaceProvider(this))
    /**
     * Cleared and refilled on each onCreateView; its order is the pager page order that
     * TabsAdapter and switchToTab index into.
     */
    val tabs = ArrayList<MemberListTab>()
    private val titleModel: TitleModel = TitleModel.createFor(this)
    private val titleComponent: TitleComponent = TitleComponent(titleModel)
    private val floatingButtonComponent: FloatingActionButtonComponent =
        FloatingActionButtonComponent(FloatingActionButtonModel())

    /**
     * Maps the type to its title string and appends one tab. EXPLORE gets a CalnoRexListFragment
     * and every other type a SpaceMembersListFragment built from the owning space id and the
     * secondary space. Each call creates a new fragment instance.
     */
    private fun addTab(type: MemberListType) {
        val titleId: Int = when (type) {
            MemberListType.EXPLORE -> R.string.tab_explore
            MemberListType.TOP -> R.string.tab_top
            MemberListType.NEAR_YOU -> R.string.tab_near_you
            MemberListType.NEWEST -> R.string.tab_newest
            MemberListType.ALL -> R.string.tab_all
            else -> {
                Timber.w("Can't add tab type %s", type)
                return
            }
        }

        if (type == MemberListType.EXPLORE) {
            val fragment = CalnoRexListFragment()
            tabs.add(MemberListTab(type, fragment, resolveString(titleId)))
        } else {
            val fragment = SpaceMembersListFragment.newInstance(type, owningSpace.id, secondarySpace)
            tabs.add(MemberListTab(type, fragment, resolveString(titleId)))
        }
    }

    /**
     * Popup navigation applies only when the secondary space is valid and is a badge segment.
     */
    override fun isPopupNavigation(): Boolean {
        return secondarySpace.isValid && isBadgeSegment
    }

    // region UI
    private val isBadgeSegment: Boolean
        get() = secondarySpace is Segment && (secondarySpace as Segment).customFieldResponseType == CustomFieldResponseType.BADGE

    /**
     * Sets the settings icon only for hosts or moderators, and never for a badge segment. A
     * Network owner checks network-wide roles, while any other space checks roles for its own id.
     * markDirty runs in every case so the title redraws.
     */
    private fun updateSettingsIcon() {
        val isBadgeSegment = isBadgeSegment
        val w = titleModel

        if (!isBadgeSegment) {
            val isAdmin = when (owningSpace) {
                is Network -> User.current().isHostOrModerator
                else -> User.current().isSolmeBexHostOrModerator(owningSpace.id)
            }

            if (isAdmin) {
                w.setPrimaryRightIcon(R.drawable.settings_24, MNDebouncer().debouncedConsumer(MemberSettingsClickHandler(this)))
            }
        }
        w.markDirty()
    }

    /**
     * Only Network owners get a secondary right icon. It is removed for a valid badge segment, set
     * to the go-live icon when the current user can go live, and removed otherwise.
     */
    fun updateSecondaryRightIcon() {
        if (owningSpace !is Network) return

        val isBadgeSegment = secondarySpace.isValid && isBadgeSegment
        val w = titleModel

        when {
            isBadgeSegment -> w.removeSecondaryRightItem()
            owningSpace.canCurrentUserGoLive -> {
                w.setSecondaryRightIcon(R.drawable.go_live_24, MNDebouncer().debouncedConsumer(LiveCasterClickHandler(this)))
            }
            else -> w.removeSecondaryRightItem()
        }
        w.markDirty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // getArgumentSafe gets a computed fallback: EXPLORE for the current network with no valid
        // secondary space, else TOP when top members is enabled, else ALL. Example: a valid
        // secondary segment on a network with top members enabled yields TOP.
        val typeArg = getArgumentSafe(
            "type",
            when {
                owningSpace.isCurrentNetwork && secondarySpace.isNotValid -> MemberListType.EXPLORE
                Network.current().isTopMembersFeatureEnabled -> MemberListType.TOP
                else -> MemberListType.ALL
            }
        )

        // With the location flag off, no NEAR_YOU tab is added, so a NEAR_YOU request shows an
        // error toast and falls back to ALL.
        val type = if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION) && typeArg == MemberListType.NEAR_YOU) {
            ToastUtil.showError(R.string.error_location_feature_disabled_template)
            MemberListType.ALL
        } else {
            typeArg
        }

        // Inflated unattached, because the fragment manager adds a fragment's view to its
        // container.
        val view = inflater.inflate(R.layout.space_members_fragment, container, false)
        binding = SpaceMembersFragmentBinding.bind(view)
        binding.root.setBackgroundColor(ifDarkLight(MNColor.grey_0, MNColor.backgroundColor))
        binding.topBarLayout.root.elevation = resolveDimen(R.dimen.pixel_6dp).toFloat()

        // The top bar is hidden for any non-Network owner, so all title configuration below
        // applies to Network owners only.
        if (owningSpace !is Network) {
            binding.topBarLayout.root.gone()
        } else {
            titleModel
                .configureFor(this)
                .setColorStyle(TitleColorStyle.DEFAULT_DARK)
                .markDirty()

            // With a valid secondary space, a badge segment shows its own name, and any other kind
            // shows a large badge for each of the two spaces.
            if (secondarySpace.isValid) {
                when {
                    isBadgeSegment -> titleModel.setTitle(secondarySpace.name)
                    else -> {
                        val badges = HackUtil.createList(
                            BadgeModel.createFromSpace(owningSpace, BadgeSize.LARGE, false, true),
                            BadgeModel.createFromSpace(secondarySpace, BadgeSize.LARGE, false, true)
                        )
                        titleModel.setBadgeTitle(badges)
                    }
                }
            } else {
                // Without a valid secondary space, the title comes from the network's member list
                // feature name.
                titleModel.setTitle(
                    if (owningSpace is Network) owningSpace.memberListFeature.name.get(this)
                    else resolveString(R.string.members_in_template, owningSpace.name)
                )
            }

            when {
                // A valid badge segment, or a SolmeBex the user has not joined, gets a
                // back-or-dismiss button; every other case gets the drawer button.
                secondarySpace.isValid && isBadgeSegment -> titleModel.setPrimaryLeftAsBackOrDismiss(this)
                owningSpace is SolmeBex && !owningSpace.isMember() -> titleModel.setPrimaryLeftAsBackOrDismiss(this)
                else -> titleModel.setPrimaryLeftAsDrawer()
            }

            updateSettingsIcon()

            updateSecondaryRightIcon()

            // Attached only after the model is fully configured, so the first draw already has the
            // title and icons.
            titleComponent.attachToFragment(this, binding.topBarLayout.root)
        }

        // The invite button appears only for Network owners that allow inviting; its clicks go to
        // CallbackDispatcher with code 27.
        if (owningSpace is Network && owningSpace.canInvite()) {
            floatingButtonComponent.attachRootView(binding.floatingActionButton)
            floatingButtonComponent
                .withBottomMarginRes(R.dimen.pixel_12dp)
                .withRightMarginRes(R.dimen.pixel_12dp)
            // The button's colors follow the owning space's theme.
            floatingButtonComponent.model.setThemeContext(owningSpace)
                .colorTheme = FloatingActionButtonModel.ColorTheme.THEME
            floatingButtonComponent.model.iconId = R.drawable.invite_new_24
            floatingButtonComponent.model.setOnClickHandler(CallbackDispatcher(this, 27))
            floatingButtonComponent.model.markDirty().show()
        }

        // Tabs
        tabs.clear()
        // Tab order: EXPLORE when a network has no valid secondary space. Next comes ALL when top
        // members is on but location is off, then TOP; when top members is off, ALL appears alone.
        // NEAR_YOU follows when location is on, and NEWEST always comes last. Example: top members
        // on, location on and no secondary space give EXPLORE, TOP, NEAR_YOU, NEWEST.
        if (owningSpace is Network && secondarySpace.isNotValid) {
            addTab(MemberListType.EXPLORE)
        }

        if (Network.current().isTopMembersFeatureEnabled) {
            if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) addTab(MemberListType.ALL)
            addTab(MemberListType.TOP)
        } else {
            addTab(MemberListType.ALL)
        }

        if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
            addTab(MemberListType.NEAR_YOU)
        }

        addTab(MemberListType.NEWEST)

        // Created only after tabs is filled, since its count, pages and titles come straight from
        // the list.
        val adapter = TabsAdapter(childFragmentManager)
        binding.viewpager.adapter = adapter

        // If no tab has the chosen type, the pager's current item is left as it was.
        switchToTab(type)

        binding.apply {
            // The badge shows the title of the page selected after switchToTab; its clicks go to
            // ClickDispatchListener with code 9.
            basicFilterBadge.setBadgeModel(
                BadgeModel.createBasicUnifiedFilter(MNString.fromString(tabs[viewpager.currentItem].title))
            )
            basicFilterBadge.setOnClickListener(ClickDispatchListener(this@SpaceMembersFragment, basicFilterBadge, 9))
        }

        // Runs again after the tabs are built; for non-Network owners this is the only call, so
        // their settings icon is set on a title model that was never attached.
        updateSettingsIcon()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only Network owners subscribe to the event bus, collecting through SpaceEventCollector
        // with Lifecycle.State.CREATED passed to collectOnLifecycle.
        if (owningSpace is Network) {
            collectOnLifecycle(getEventBus().subscribe(), Lifecycle.State.CREATED, SpaceEventCollector(this))
        }
    }

    /**
     * Selects the page whose tab has the given type. The loop does not stop at a match, so with
     * duplicate types the last one wins, and with no match the page stays unchanged.
     */
    fun switchToTab(tabType: MemberListType) {
        for (i in tabs.indices) {
            if (tabs[i].type == tabType) {
                binding.viewpager.currentItem = i
            }
        }
    }
    // endregion

    inner class TabsAdapter internal constructor(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Count, pages and titles all read tabs, so the list has to stay in step with what the
         * pager has been told.
         */
        override fun getCount(): Int {
            return tabs.size
        }

        /**
         * Returns the fragment already stored in the tab rather than creating one;
         * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
         */
        override fun getItem(position: Int): Fragment {
            return tabs[position].fragment
        }

        override fun getPageTitle(position: Int): String {
            return tabs[position].title
        }
    }

}
