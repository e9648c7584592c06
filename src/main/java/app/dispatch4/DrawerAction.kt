/*
 * Packages the drawer view model and an index into a serializable callback that navigation
 * commands carry; running it dismisses the drawer.
 */
package app.dispatch4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

import java.io.Serializable

// Every action index dismisses the drawer.
class DrawerAction(
    val viewModel: NavigationDrawerViewModel,
    val actionIndex: Int,
) : MNAction, Serializable {
    override fun runThrows() { NavigationDrawerViewModel.dismissDrawer(viewModel) }
}
