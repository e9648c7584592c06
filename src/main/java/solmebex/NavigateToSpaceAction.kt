/*
 * Suspend handler that sends NavigateToSpace on the fragment's navigation bus, using the id of the
 * solmeBex carried by the search result it was built with.
 */
package solmebex

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import kotlinx.coroutines.CoroutineScope

class NavigateToSpaceAction(
    private val fragment: SolmeBexCollectionFragment,
    private val data: SearchResultData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.navigationBus.send(NavigateToSpace(data.solmeBex.id))
    }
}
