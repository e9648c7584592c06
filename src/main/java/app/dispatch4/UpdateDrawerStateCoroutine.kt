/*
 * Suspending function that refreshes the drawer. It keys the indicators by spaceId, passes them
 * with the collections and the hasRefreshed flag to the view model's updateState, and returns the
 * view model's drawerState.
 */
package app.dispatch4

import com.syrino.android.features.drawer.pages.NavigationDrawerState
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.indicators.api.Indicators

internal class UpdateDrawerStateCoroutine(private val viewModel: NavigationDrawerViewModel) : suspend (List<SolmeBexCollection>, List<Indicators>, Boolean) -> NavigationDrawerState {
    override suspend fun invoke(
        solmeBexCollections: List<SolmeBexCollection>,
        indicators: List<Indicators>,
        hasRefreshed: Boolean
    ): NavigationDrawerState {
        // If two indicators share a spaceId, associateBy keeps the later one.
        val collect = indicators.associateBy { it.spaceId }
        viewModel.updateState(solmeBexCollections, collect, hasRefreshed)
        // drawerState is read only after updateState has returned, so the caller gets the state as
        // it stands after the call.
        return viewModel.drawerState
    }
}
