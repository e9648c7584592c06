/*
 * Shows a space's discovery list as a full-screen fragment: a title bar with optional action
 * icons, a recycler backed by DiscoveryAdapter, and a centred text shown when the list is empty.
 * onSetupComponents builds all three components and assigns discoveryAdapter. onViewCreated then
 * starts the first load and, if the title is shown, subscribes to the event bus. onResume
 * refreshes the adapter and, for the current network, stores a sticky navigation destination and
 * sets up the floating action button. forSpace is the way to create an instance with the space
 * packed into its arguments.
 */
package com.syrino.android.features.carousel.screens

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.DiscoveryShowTitleProvider
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SearchAndDiscoverySupportedTypes
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.carousel.adapters.DiscoveryAdapter
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.globalcreation.GlobalCreationManager
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment
import app.discovery.DiscoveryBroadcastAction
import app.discovery.DiscoveryCallback
import app.discovery.DiscoveryEventCollector
import app.discovery.DiscoverySpaceProvider
import java.io.Serializable

@FeedNavigation
@ShowDrawerButton
class DiscoveryFragment : FullComponentFragment() {
    /**
     * Registered as the recycler's empty-state component; its text and style are only set at the
     * end of onSetupComponents.
     */
    private val emptyStateText = TextComponent(TextModel())
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    /**
     * Resolved by DiscoverySpaceProvider on first access and then cached, so every later read in
     * this fragment sees the same space.
     */
    val space: OwnableSpace by lazy(DiscoverySpaceProvider(this))
    /**
     * Gates title styling, the go-live action in refreshTitleActions, and event-bus collection in
     * onViewCreated.
     */
    private val showTitle: Boolean by lazy(DiscoveryShowTitleProvider(this, 27))

    /**
     * Assigned in onSetupComponents; onResume and loadDiscoveryContents read it, and reading it
     * before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var discoveryAdapter: DiscoveryAdapter
    var contents: List<Any> = emptyList()

    override fun getPrimarySpaceContext(): OwnableSpace = space

    override fun onResume() {
        super.onResume()
        // Rebinds every row on each resume, not only after a load.
        discoveryAdapter.notifyDataSetChanged()
        // Only for the current network is the discovery feature serialized to JSON and written to
        // shared preferences under the sticky-destination key.
        if (space.isCurrentNetwork()) {
            getNavigationDrawerViewModel()?.onGlobalFeatureResumed(
                "discovery"
            )
            SharedPrefUtil.putString(
                SharedPrefsConfig.getStickyNavigationDestinationKey(),
                JsonConverter.serializeStickyNavigationDestination(
                    StickyNavigationDestination.createForGlobalFeature(Network.current().discoveryFeature)
                )
            )
            GlobalCreationManager.initializeFloatingActionButton(this, floatingActionButtonModel)
        }
    }

    /**
     * The recycler is given match-parent height and nested scrolling below, so the list does its
     * own scrolling.
     */
    override fun canBodyScroll(): Boolean = false

    override fun onSetupComponents() {
        withBodyCenterGravity()

        with(titleComponent) {
            // When the title is hidden, return@with also skips attachToFragment, so the title
            // component is never attached.
            if (!showTitle) {
                model.gone()
                return@with
            }
            with(model) {
                setColorStyle(TitleColorStyle.DEFAULT_DARK)

                // Settings is offered only to hosts or moderators, and the invite icon only when
                // the space allows invites.
                if (getPrimarySpaceContext().isHostOrModerator()) {
                    setPrimaryRightIcon(R.drawable.settings_24, DiscoveryCallback(this@DiscoveryFragment, 3))
                }

                if (space.canInvite()) {
                    setSecondaryRightIcon(
                        R.drawable.add_user_24,
                        DiscoveryCallback(this@DiscoveryFragment, 4),
                    )
                }

                // Sets up the third icon here; being public, it re-reads canCurrentUserGoLive each
                // time it runs.
                refreshTitleActions()

                // Rebinding space locally allows the smart cast to Network, which a delegated
                // property does not permit; a network uses its discovery feature's name, other
                // spaces fill the template with siloName.
                val title = when (val space = space) {
                    is Network -> space.discoveryFeature.name.get(this@DiscoveryFragment)
                    else -> resolveString(
                        R.string.space_discovery_template, space.siloName
                    )
                }
                setTitle(title)
            }
            attachToFragment(this@DiscoveryFragment)
        }

        discoveryAdapter = DiscoveryAdapter(this, space).apply {
            // Starts in the not-loading state; loadDiscoveryContents switches it to loading before
            // the first fetch.
            setLoading(false)
        }

        with(recyclerComponent) {
            with(model) {
                setLayoutManager(LinearLayoutManager(this@DiscoveryFragment.context))
                setItemDecorator(SpaceDecoration(R.dimen.pixel_2dp, false))
                setAdapter(discoveryAdapter)
                setEnableNestedScrolling(true)
                setMatchParentHeight()
                // Pull-to-refresh goes through a DiscoveryCallback.
                setOnRefreshListener(DiscoveryCallback(this@DiscoveryFragment, 0))
                setEmptyStateComponent(this@DiscoveryFragment.emptyStateText)
            }
            addBodyComponent(this)
        }

        with(emptyStateText) {
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            model.text = MNString.fromStringRes(
                R.string.empty_discovery_text_flex_space_template, space.discoveryFeature.name
            )
            (model as TextModel).setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDiscoveryContents()
        if (showTitle) {
            // Events are collected only while the lifecycle is at least CREATED.
            collectOnLifecycle(
                getEventBus().subscribe(),
                Lifecycle.State.CREATED,
                DiscoveryEventCollector(this)
            )
        }
    }

    fun refreshTitleActions() {
        if (!showTitle) return
        with(titleComponent.model) {
            // The go-live icon is added or removed on each call, so a change in permission is
            // picked up whenever this runs again.
            if (space.canCurrentUserGoLive) {
                setTertiaryRightIcon(R.drawable.go_live_24, MNDebouncer().debouncedConsumer(
                    DiscoveryBroadcastAction(
                        this@DiscoveryFragment
                    )
                ))
            } else {
                removeTertiaryRightItem()
            }
            markDirty()
        }
    }

    fun loadDiscoveryContents() {
        // Loading is shown before the request; the fetch asks for members, posts, events and flex
        // spaces of this space only.
        discoveryAdapter.setLoading(true)
        val spaceId = space.id
        NetworkPresenter.fetchDiscoveryContents(
            this,
            spaceId,
            10,
            listOf(
                SearchAndDiscoverySupportedTypes.MEMBERS.value,
                SearchAndDiscoverySupportedTypes.POSTS.value,
                SearchAndDiscoverySupportedTypes.EVENTS.value,
                SearchAndDiscoverySupportedTypes.FLEX_SPACES.value,
            ),
            DiscoveryCallback(this, 1),
            DiscoveryCallback(this, 2)
        )
    }

    companion object {

        const val ARGUMENT_SPACE = "space"

        fun forSpace(space: OwnableSpace): DiscoveryFragment {
            val args = Bundle().apply {
                // The cast throws ClassCastException if the given space does not implement
                // Serializable.
                putSerializable(ARGUMENT_SPACE, space as Serializable)
            }

            val fragment = DiscoveryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
