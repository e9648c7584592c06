package features.chat.events

import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.realtime.PrivateChatToggleEvent

class PrivateChatEventDispatcher(
	private val toggleEvent: PrivateChatToggleEvent,
	private val chatEvent: PrivateChatEvent
) {
	// Posts the chat event onto the toggle event's message bus
	suspend fun dispatch() {
		// Suspends until the bus accepts the event, so callers must be in a coroutine.
		toggleEvent.bus.send(chatEvent)
	}
}
