/*
 * Coroutine block that reloads the drawer's collections. It reads the current network's
 * collections and every indicator from the view model's repository, keys the indicators by
 * spaceId, and passes both to updateState.
 */
package app.dispatch4

import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

import kotlinx.coroutines.CoroutineScope

internal class NavigationDrawerCollectionsLoader(private val viewModel: NavigationDrawerViewModel) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(c: CoroutineScope) {
        val solmeBexCollections = viewModel.network.solmeBexCollections
        val allIndicators = viewModel.indicatorsRepository.allIndicators
        // associateBy keeps the last indicator for a duplicate spaceId.
        val collect = allIndicators.associateBy { it.spaceId }
        viewModel.updateState(solmeBexCollections, collect)
    }
}
