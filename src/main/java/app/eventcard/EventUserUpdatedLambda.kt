/*
 * Marks the card's model dirty only for a UserUpdatedEvent and ignores every other event.
 */
package app.eventcard

import com.syrino.android.app.events.Event
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.user.api.UserUpdatedEvent

class EventUserUpdatedLambda(
    private val component: EventListCardComponent
) {
    suspend operator fun invoke(event: Event) {
        if (event is UserUpdatedEvent) component.getModel().markDirty()
    }
}
