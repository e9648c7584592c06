/*
 * Builds a click handler that sends one of three navigation commands for a feature's parent space,
 * chosen by mode. Each command carries a DrawerAction built on the same view model as its
 * follow-up or success callback.
 */
package app.dispatch4

import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

class NavigateToFeatureAction(
    private val viewModel: NavigationDrawerViewModel,
    private val feature: Feature,
    // Mode 0 opens discovery, 1 events, any other the feed
    private val mode: Int,
) : () -> Unit {

    override fun invoke(): Unit {
        // All branches target feature.parentId; only the command type, the callback parameter
        // (followUpAction or onSuccess) and the DrawerAction number differ.
        when (this.mode) {
            0 -> {
                viewModel.sendNavigationCommand(
                    command = NavigateToDiscovery(
                        spaceId = feature.parentId,
                        followUpAction = DrawerAction(viewModel, 9)
                    )
                )
            }

            1 -> {
                viewModel.sendNavigationCommand(
                    command = NavigateToEvents(
                        spaceId = feature.parentId,
                        followUpAction = DrawerAction(viewModel, 10)
                    )
                )
            }

            else -> {
                viewModel.sendNavigationCommand(
                    command = NavigateToFeed(
                        spaceId = feature.parentId,
                        onSuccess = DrawerAction(viewModel, 11)
                    )
                )
            }
        }
    }
}
