/*
 * Suspending event collector. It refreshes the fragment's secondary right icon only when a
 * GlobalLiveSpacesEvent arrives and ignores every other event type.
 */
package app.members.callbacks

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.members.screens.SpaceMembersFragment

class SpaceEventCollector(private val fragment: SpaceMembersFragment) : suspend (Event) -> Unit {

    override suspend fun invoke(value: Event) {
        if (value is GlobalLiveSpacesEvent) {
            fragment.updateSecondaryRightIcon()
        }
    }
}
