/*
 * Publishes a GoLiveNetwork side effect on the view model's flow, with a completion callback built
 * from the view model.
 */
package com.syrino.android.features.drawer.pages

import app.dispatch4.DrawerClickLambda
import kotlinx.coroutines.flow.update

class GoLiveNetworkClickHandler(
    private val viewModel: NavigationDrawerViewModel
) : () -> Unit {
    override fun invoke() {
        // The number selects the completion callback variant
        val onComplete = DrawerClickLambda(viewModel, 9)
        // update ignores the previous value, so any pending effect is replaced.
        viewModel.sideEffectFlow.update {
            SideEffect.GoLiveNetwork(onComplete)
        }
    }
}
