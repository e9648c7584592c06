/*
 * Turns a drawer click into one action chosen by index. Indexes 3 and 6 clear or reset the side
 * effect, 4 and 5 launch navigation coroutines in the view model's scope, and 7 and 8 send
 * settings navigation commands that carry a DrawerAction.
 */
package app.dispatch4

import androidx.lifecycle.viewModelScope
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

import kotlinx.coroutines.launch

class DrawerClickLambda(
    val viewModel: NavigationDrawerViewModel,
    val actionIndex: Int,
) : () -> Unit {
    override fun invoke() {
        dispatch(viewModel, actionIndex)
    }

    private fun dispatch(
        viewModel: NavigationDrawerViewModel,
        actionIndex: Int,
    ) {
        // Any index outside 3 to 8, for example 0 or 9, falls to else and closes the drawer.
        when (actionIndex) {
            3 -> viewModel.sideEffectFlow.value = null
            // Indexes 4 and 5 only launch a coroutine, so invoke returns before the command is
            // sent.
            4 -> viewModel.viewModelScope.launch { createCollectionSuspend(viewModel) }
            5 -> viewModel.viewModelScope.launch { CreateSolmeBexCommand(viewModel)() }
            6 -> viewModel.resetSideEffect()
            // The DrawerAction attached here dismisses the drawer when run, whatever its index.
            7 -> {
                viewModel.sendNavigationCommand(
                    NavigateToNetworkSettings(DrawerAction(viewModel, 6)),
                )
            }

            8 -> {
                viewModel.sendNavigationCommand(
                    NavigateToPersonalSettings(DrawerAction(viewModel, 7)),
                )
            }

            else -> NavigationDrawerViewModel.dismissDrawer(viewModel)
        }
    }
}
