package com.syrino.android.app.analytics.mixpanel

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.AnalyticEventModel
import com.syrino.android.app.navigation.SpaceContext

/**
 * Tracks a product event through the app's event log: built from the event, optionally tied to the
 * space in context, then sent with track().
 */
class MixpanelAction private constructor(private val event: MixpanelEvent) : AnalyticEventModel() {

    override val eventName: String get() = event.eventName
    override val action: Action get() = Action.CLICK

    /** Ties the event to the space the user is in. */
    fun setCurrentSpace(): MixpanelAction = apply { withSpaceId(SpaceContext.getPrimaryNonDialogSpace().id) }

    fun track() = logEvent()

    companion object {
        @JvmStatic
        fun from(event: MixpanelEvent): MixpanelAction = MixpanelAction(event)
    }
}
