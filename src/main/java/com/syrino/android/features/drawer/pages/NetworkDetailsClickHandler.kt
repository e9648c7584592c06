/*
 * Asks the view model to close the drawer, passing a ShowNetworkDetailsDialog side effect with a
 * completion callback.
 */
package com.syrino.android.features.drawer.pages

import app.dispatch4.DrawerClickLambda

class NetworkDetailsClickHandler(
    private val viewModel: NavigationDrawerViewModel
) : () -> Unit {
    override fun invoke() {
        // The number selects the completion callback variant
        val onComplete = DrawerClickLambda(viewModel, 6)
        viewModel.closeTheDrawer(SideEffect.ShowNetworkDetailsDialog(onComplete))
    }
}
