/*
 * Sends the given navigation command on the view model's navigation bus; because it is a suspend
 * function, it must run inside a coroutine.
 */
package app.dispatch4

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

suspend fun sendNavigationCommandSuspend(
    viewModel: NavigationDrawerViewModel,
    command: NavigationCommand,
) {
    viewModel.navigationBus.send(command)
}
