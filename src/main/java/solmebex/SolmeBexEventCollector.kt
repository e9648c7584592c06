/*
 * Routes bus events to the space fragment. A features reorganisation refreshes the tabs, and a
 * space update repopulates the space-dependent components. Deleting or leaving the space launches
 * a handler coroutine. Each case acts only when the event's space matches this fragment, and other
 * events are ignored.
 */
package solmebex

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.events.Event
import com.syrino.android.features.midetec.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.midetec.api.SpaceDeletedEvent
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.api.UserLeftSpaceEvent
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SolmeBexEventCollector(
    private val fragment: SolmeBexFragment,
) : FlowCollector<Event> {
    override suspend fun emit(event: Event) {
        with(event) {
            when (this) {
                is OwnableSpaceFeaturesReorganizedEvent -> {
                    if (space.id == fragment.primarySpaceContext.id) {
                        fragment.updateTabs()
                    }
                }
                is SpaceUpdatedEvent -> {
                    if (space.id == fragment.primarySpaceContext.id) {
                        fragment.repopulateSpaceDependentComponents()
                    }
                }
                is SpaceDeletedEvent -> {
                    // Deletion is matched against fragment.spaceId, while the other cases compare
                    // with primarySpaceContext.id.
                    if (spaceId == fragment.spaceId) {
                        // launch returns at once, so emit does not wait for the handler. Running
                        // in lifecycleScope cancels the handler when the fragment's lifecycle is
                        // destroyed.
                        fragment.lifecycleScope.launch(block = SpaceDeletedHandler(fragment))
                    }
                }
                is UserLeftSpaceEvent -> if (spaceId == fragment.primarySpaceContext.id) {
                    fragment.lifecycleScope.launch(block = LeftSpaceHandler(fragment))
                }
                else -> Unit
            }
        }
    }
}
