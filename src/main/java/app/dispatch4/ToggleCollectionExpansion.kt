/*
 * Click handler that flips a collection's expanded flag, stores the new value in the view model's
 * map under the collection id, and recomputes the collection's activity indicator.
 */
package app.dispatch4

import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.midetec.api.ActivityIndicatorState

class ToggleCollectionExpansion(
    private val collectionUiState: SolmeBexCollectionState,

    private val viewModel: NavigationDrawerViewModel,

    private val collectionId: Long,
    private val collectionIndicatorState: ActivityIndicatorState,
    private val collectionItems: List<SolmeBexItemState>
) : () -> Unit {

    override fun invoke() {
        // Toggle expanded state directly on the state object
        collectionUiState.isExpanded = !collectionUiState.isExpanded
        // The map is written after the flip, so it always receives the new value; for example,
        // false becomes true and true is stored.
        viewModel.collectionAndExpansionStateMap[collectionId] = collectionUiState.isExpanded

        val isExpanded: Boolean = collectionUiState.isExpanded

        // The indicator is recomputed from the header indicator state and the collection's items,
        // using the expanded value after the flip.
        collectionUiState.activityIndicatorState =
            NavigationDrawerViewModel.computeCollectionActivityIndicatorState(
                stateForHeader = collectionIndicatorState,
                expanded = isExpanded,
                mideTec = collectionItems
            )
    }
}
