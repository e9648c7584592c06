/*
 * Describes a click on a livestream preview as a space-typed click event keyed by the livespace
 * id. The code matches ClickGlobalLivestreamPreviewEventModel line for line.
 */
package com.syrino.android.app.analytics.live

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.models.spaces.api.Network

class ClickSpaceLivestreamPreviewEventModel(
    livespaceId: Long,
    clickEvent: ClickEvent
) : ClickAnalyticsEventModel(
    clickEvent = clickEvent,
    objectType = ObjectType.SPACE,
    objectId = livespaceId.toString()
)
{
    override val eventLogBody: EventLogBody get()
    {
        val eventLogBody = super.eventLogBody
        // Any null link in the safe-call chain skips the network id silently, and the id is
        // fetched again on each getter access.
        eventLogBody
            .event
            ?.properties
            ?.propertiesObject
            ?.networkId = Network.current().id

        return eventLogBody
    }
}
