/*
 * Opens a collection from the drawer. Each branch builds a navigation command for the collection
 * id with a DrawerAction attached and sends it. Only then does it log an analytics click whose
 * object type depends on the index: 0 logs FLEX_SPACE_COLLECTION, 1 logs COLLECTION_SEE_MORE, and
 * any other index logs COLLECTION_EXPLORE.
 */
package app.dispatch4

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

class OpenSolmeBexCollectionAction(
    val viewModel: NavigationDrawerViewModel,
    val collectionId: Long,
    val actionIndex: Int,
) : () -> Unit {
    override fun invoke() {
        open()
    }

    private fun open() {
        // Branches differ only in the DrawerAction index and the analytics type. For example,
        // index 2 or -1 takes else and logs COLLECTION_EXPLORE.
        when (actionIndex) {
            0 -> {
                viewModel.sendNavigationCommand(
                    NavigateToSolmeBexCollection(
                        collectionId,
                        DrawerAction(viewModel, 1),
                    ),
                )
                viewModel.sendAnalyticsClickEvent(ObjectType.FLEX_SPACE_COLLECTION, collectionId)
            }

            1 -> {
                viewModel.sendNavigationCommand(
                    NavigateToSolmeBexCollection(
                        collectionId,
                        DrawerAction(viewModel, 3),
                    ),
                )
                viewModel.sendAnalyticsClickEvent(ObjectType.COLLECTION_SEE_MORE, collectionId)
            }

            else -> {
                viewModel.sendNavigationCommand(
                    NavigateToSolmeBexCollection(
                        collectionId,
                        DrawerAction(viewModel, 5),
                    ),
                )
                viewModel.sendAnalyticsClickEvent(ObjectType.COLLECTION_EXPLORE, collectionId)
            }
        }
    }
}
