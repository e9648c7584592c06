/*
 * Handles a click on a drawer entry by sending one navigation command and then one analytics event
 * through the view model. Which command and event are sent is fixed by the constructor used, since
 * each constructor sets mode and leaves the field the other one needs null.
 */
package app.dispatch4

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.midetec.api.SolmeBexCollection

class NavigationClickAction : () -> Unit {
    // Mode 0 opens a space, mode 1 creates a space in a collection
    private val mode: Int
    private val viewModel: NavigationDrawerViewModel
    private val spaceId: Long
    /**
     * Non-null only in mode 0, where the first constructor takes a non-null item state, so the
     * later uiState!! cannot fail for objects built that way.
     */
    private val uiState: SolmeBexItemState?
    private val collection: SolmeBexCollection?

    constructor(
        viewModel: NavigationDrawerViewModel,
        spaceId: Long,
        uiState: SolmeBexItemState,
    ) {
        this.mode = 0
        this.viewModel = viewModel
        this.spaceId = spaceId
        this.uiState = uiState
        this.collection = null
    }

    constructor(
        viewModel: NavigationDrawerViewModel,
        collection: SolmeBexCollection,
        spaceId: Long,
    ) {
        this.mode = 1
        this.viewModel = viewModel
        this.uiState = null
        this.collection = collection
        this.spaceId = spaceId
    }

    override fun invoke(): Unit {
        // Only the constructors set mode, to 0 or 1, so the else branch runs exactly for objects
        // built with a collection.
        when (this.mode) {
            0 -> {
                viewModel.sendNavigationCommand(
                    command = NavigateToSpace(
                        spaceId = spaceId,
                        onSuccess = DrawerAction(viewModel, 2)
                    )
                )

                viewModel.sendAnalyticsSpaceClickEvent(
                    solmeBexItemState = uiState!!
                )
            }

            else -> {
                viewModel.sendNavigationCommand(
                    command = NavigateToCreateSolmeBex(
                        solmeBexCollection = collection,
                        followUpAction = DrawerAction(viewModel, 4)
                    )
                )

                // In this branch spaceId serves only as the analytics object id; the create
                // command receives just the collection.
                viewModel.sendAnalyticsClickEvent(
                    objectType = ObjectType.COLLECTION_CREATE_SPACE,
                    objectId = spaceId
                )
            }
        }
    }
}
