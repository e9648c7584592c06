/*
 * A tabbed parent screen that lists one space's events, with one EventsList child tab for each
 * list type. create puts the space and the starting tab into the arguments, and the lazy space
 * property reads the space back from them. onSetupParent registers the tabs and selects the
 * starting one. onPopulateParent builds the title, and updateTitleActions adds or removes the
 * go-live icon again on every event-bus emission while the view exists. onResume records this
 * screen as the sticky destination and sets up the creation button, but only when the space is the
 * current network.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import app.events.lambdas.EventsFragmentCalendarOpener
import app.events.lambdas.EventsFragmentLiveBroadcastStarter
import android.view.View
import androidx.lifecycle.Lifecycle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.data.constants.EventListType
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.globalcreation.GlobalCreationManager
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import java.io.Serializable
import java.util.LinkedHashMap

@FeedNavigation
@ShowDrawerButton
class EventsFragment : LegacyBaseTabbedParentFragment() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            space: OwnableSpace = Network.current(),
            tab: String? = "upcoming"
        ): EventsFragment {
            val fragment = EventsFragment()
            // A newly built fragment has no arguments yet, so a new Bundle is created here.
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any?>()
            map["space"] = space
            // An explicit null tab also falls back to "upcoming", so create(space, null) opens the
            // same tab as the default.
            map["tab"] = tab ?: "upcoming"
            for ((key, value) in map) {
                // Every value must be Serializable or this cast throws, so the OwnableSpace passed
                // in must implement it.
                arguments.putSerializable(key, value as Serializable?)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * This is read on first access; if the "space" argument is absent it falls back to whatever
     * Network.current() returns at that moment.
     */
    val space: OwnableSpace by lazy { getArgumentSafe<OwnableSpace>("space", Network.current()) }

    init {
        // Binds the inherited floating action button model to a component
        FloatingActionButtonComponent(floatingActionButtonModel)
    }

    override fun getPrimarySpaceContext(): OwnableSpace = space

    private fun registerEventTab(type: String) {
        registerTab(
            type,
            EventListType.getDisplayString(type).get(this),
            EventsList.create(type, space),
        )
    }

    fun updateTitleActions() {
        // No title icons are managed for spaces that are not a Network, because showTitle is false
        // for them.
        if (!showTitle()) return
        if (space.canCurrentUserGoLive)
            setTitleSecondaryRightIcon(R.drawable.go_live_24, MNDebouncer().debouncedAction { EventsFragmentLiveBroadcastStarter(this)() })
        else
            removeTitleSecondaryRightItem()
    }

    override fun onPopulateParent() {
        // The current network uses its own event feature name; any other space gets the template
        // filled with that space's name.
        val eventFeatureName = if (space.isCurrentNetwork) space.eventFeature.name.get(this)
        else resolveString(R.string.events_in_template, space.name)

        setTitle(eventFeatureName)
        setTitleRightIcon(R.drawable.calendar_24, MNDebouncer().debouncedAction { EventsFragmentCalendarOpener(this)() })
        updateTitleActions()
    }

    override fun onSetupParent(onComplete: MNAction) {
        registerEventTab("upcoming")
        // The flag is checked on the current network, not on the space being shown, so the nearby
        // tab depends on the current network even when another space is shown.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION))
            registerEventTab("nearby")
        registerEventTab("past")
        registerEventTab("yours")

        // The "tab" argument is matched against the type strings given to registerTab above.
        switchToChild(getArgumentSafe("tab", "upcoming"))

        // onComplete runs only after all tabs are registered and the starting tab is chosen.
        MNCallback.safeInvoke(onComplete)
    }

    override fun onResume() {
        super.onResume()

        if (space.isCurrentNetwork) {
            navigationDrawerViewModel?.onGlobalFeatureResumed("events")

            // The events feature is saved as JSON under the sticky-navigation key in shared
            // preferences.
            SharedPrefUtil.putString(SharedPrefsConfig.getStickyNavigationDestinationKey(), JsonConverter.serializeStickyNavigationDestination(
                StickyNavigationDestination.createForGlobalFeature(Network.current().eventFeature)))

            GlobalCreationManager.initializeFloatingActionButton(this, floatingActionButtonModel)
        }
    }

    override fun showTitle() = space is Network

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (showTitle()) {
            // The subscription is made only when the title is shown, since updateTitleActions
            // returns early otherwise.
            eventBus.subscribe().collectOnLifecycle(Lifecycle.State.CREATED) {
                updateTitleActions()
            }
        }
    }
}
