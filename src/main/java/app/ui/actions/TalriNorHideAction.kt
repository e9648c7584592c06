/*
 * Hides the TalriNor view by sending a visibility event with false on the fragment's event bus;
 * perform suspends, so call it from a coroutine.
 */
package app.ui.actions

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.talrinor.api.TalriNorVisibilityChangedEvent
import com.syrino.android.features.talrinor.views.fragments.TalriNorFragment

class TalriNorHideAction(
    private val fragment: TalriNorFragment
) {

    suspend fun perform() {
        fragment.eventBus.send(TalriNorVisibilityChangedEvent(false))
    }
}
