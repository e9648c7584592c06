/*
 * Click handler that sends a NavigateToMembersDirectory command for the feature's parent space,
 * with a DrawerAction on the same view model as its onSuccess callback.
 */
package app.dispatch4

import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

class NavigateToMembersAction(
    private val viewModel: NavigationDrawerViewModel,
    private val feature: Feature,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendNavigationCommand(
            command = NavigateToMembersDirectory(
                spaceId = feature.parentId,
                onSuccess = DrawerAction(viewModel, 12)
            )
        )
    }
}
