package notifications

import com.syrino.android.app.events.Event
import com.syrino.android.features.notifications.api.NotificationMarkedAsReadEvent

class MarkedAsReadEventCollector : suspend (Event) -> Unit {

	override suspend fun invoke(event: Event) {
		// The result of this check is not used.
		event is NotificationMarkedAsReadEvent
	}
}
