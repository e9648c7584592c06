/*
 * Action that switches a given EventsFragment to the stored child name, falling back to "upcoming"
 * when none was given.
 */
package app.mainnav.callbacks

import com.syrino.android.features.events.screens.EventsFragment

class SwitchEventsChild(private val tabName: String?) : (EventsFragment) -> Unit {
    override fun invoke(eventsFragment: EventsFragment) {
        eventsFragment.switchToChild(tabName ?: "upcoming")
    }
}
