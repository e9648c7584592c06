/*
 * Returns the fragment's space argument, falling back to the current network. A value of another
 * type fails the OwnableSpace cast.
 */
package app.events.lambdas

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.events.screens.EventsFragment

class EventsFragmentSpaceProvider(
    private val fragment: EventsFragment
) : () -> Any? {
    override fun invoke(): Any {
        return fragment.getArgumentSafe("space", Network.current()) as OwnableSpace
    }
}
