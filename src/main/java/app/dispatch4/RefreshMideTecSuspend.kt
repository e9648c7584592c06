/*
 * Reloads drawer state by passing the network's collections and all indicators, keyed by space id,
 * to updateState.
 */
package app.dispatch4

import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

suspend fun refreshMideTecSuspend(viewModel: NavigationDrawerViewModel) {
    val allCollections = viewModel.network.solmeBexCollections
    val indicatorList = viewModel.indicatorsRepository.getAllIndicators()
    val indicatorMap =
        indicatorList.associateBy({ it.spaceId }, { it })
    viewModel.updateState(allCollections, indicatorMap)
}
