/*
 * Sends a NavigateToCreateSolmeBex command with no arguments onto the drawer view model's
 * navigation bus, suspending while it sends.
 */
package app.dispatch4

import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

class CreateSolmeBexCommand(
    private val viewModel: NavigationDrawerViewModel,
) {
    suspend operator fun invoke() {
        viewModel.navigationBus.send(
            NavigateToCreateSolmeBex()
        )
    }
}
