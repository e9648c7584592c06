/*
 * Returns the list's space argument, falling back to the current network; a value of another type
 * fails the OwnableSpace cast.
 */
package app.events.lambdas

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.events.screens.EventsList

class EventsListSpaceProvider(private val list: EventsList) : () -> Any? {
    override fun invoke(): Any {
        return list.getArgumentSafe("space", Network.current()) as OwnableSpace
    }
}
