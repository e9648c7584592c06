/*
 * Navigates to the space behind a search-result event page by sending a NavigateToSpace command on
 * the application-wide navigation bus. invoke only suspends into navigate.
 */
package app.lambdas

import com.syrino.android.app.navigation.commands.NavigateToSpace
import kotlinx.coroutines.CoroutineScope
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.components.SearchResultEventPageComponent

class EventPageNavigator(
    private val component: SearchResultEventPageComponent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = navigate()

    suspend fun navigate() {
        // The space id is read from the component's model when navigation runs, not at
        // construction.
        val destination = NavigateToSpace(component.model.spaceId, null, null, "event_page")
        MBApplication.navigationBus.send(destination)
    }
}
