/*
 * When invoked, opens the filtered calendar web page for the fragment's space, reading the space
 * at call time.
 */
package app.events.lambdas

import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.webui.WebUiNavigator

class EventsFragmentCalendarOpener(
    private val fragment: EventsFragment
) : () -> Unit {
    override fun invoke() {
        WebUiNavigator.inSpace(fragment.space).filteredCalendar().show()
    }
}
