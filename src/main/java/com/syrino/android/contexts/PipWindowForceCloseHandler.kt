/*
 * Handles a forced PiP close by finishing the activity first, then running the event's onPipClosed
 * callback.
 */
package com.syrino.android.contexts

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.PipWindowForceCloseEvent

suspend fun PipWindowForceCloseHandler.invoke(event: Event) {
    if (event !is PipWindowForceCloseEvent) return
    activity.finish()
    event.onPipClosed.invoke()
}

class PipWindowForceCloseHandler(val activity: BasePipActivity)
