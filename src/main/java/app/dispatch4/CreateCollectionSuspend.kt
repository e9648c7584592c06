/*
 * Builds a fresh create-collection navigation command and sends it on the view model's navigation
 * bus, so it must run inside a coroutine.
 */
package app.dispatch4

import com.syrino.android.app.navigation.commands.NavigateToCreateCollection
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

suspend fun createCollectionSuspend(viewModel: NavigationDrawerViewModel) {
    val command = NavigateToCreateCollection()
    viewModel.navigationBus.send(command)
}
