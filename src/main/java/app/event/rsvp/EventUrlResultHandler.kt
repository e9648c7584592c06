package app.event.rsvp

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventPassData
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.events.EventUtil
import java.io.Serializable

/**
 * The event pass of an event card was fetched: opens its external link, then runs the caller's
 * action (case 1 is the event link click).
 */
class EventUrlResultHandler(
    val composite: EventInfoComposite,
    val callback: MNAction,
    val case: Int,
) : MNConsumer<EventPassData>, Serializable {

    override fun acceptThrows(data: EventPassData) {
        EventUtil.handleEventUrl(data.externalEventLink)
        callback.run()
    }
}
