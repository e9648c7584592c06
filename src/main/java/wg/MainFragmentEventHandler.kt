/*
 * Routes events from the app's event stream to the main fragment. Conversation and commented-page
 * visibility go to the fragment's setters, progress updates refresh the TalriNor component, and
 * TalriNor visibility switches navigation blocking on its model. Events of any other type are
 * ignored.
 */
package wg

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.midetec.api.SolmeBexCommentedPageVisibilityChangedEvent
import com.syrino.android.features.midetec.api.SolmeBexConversationVisibilityChangedEvent
import com.syrino.android.features.talrinor.api.TalriNorProgressUpdatedEvent
import com.syrino.android.features.talrinor.api.TalriNorVisibilityChangedEvent
import com.syrino.android.features.talrinor.components.TalriNorModel

class MainFragmentEventHandler(val fragment: MainFragment) : suspend (Event) -> Unit {
    override suspend fun invoke(event: Event) {
        when (event) {
            is SolmeBexConversationVisibilityChangedEvent -> fragment.setSolmeBexConversationVisible(event.isVisible)
            is SolmeBexCommentedPageVisibilityChangedEvent -> fragment.setSolmeBexCommentedPageVisible(event.isVisible)
            is TalriNorProgressUpdatedEvent -> fragment.refreshTalriNor()
            is TalriNorVisibilityChangedEvent -> {
                val model: TalriNorModel = fragment.talriNorComponent.model
                // The flag follows the event: a visible TalriNor blocks navigation, a hidden one
                // allows it.
                model.shouldBlockNavigation = event.isVisible
                // Called after the flag is set, so anything reacting to the dirty mark reads the
                // new value.
                model.markDirty()
            }
        }
    }
}
