/*
 * Describes a click on a livestream preview as a space-typed click event with the livespace id as
 * its object id. It takes the body built by ClickAnalyticsEventModel and adds the current network
 * id.
 */
package com.syrino.android.app.analytics.live

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.models.spaces.api.Network

class ClickGlobalLivestreamPreviewEventModel(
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
        // If event, properties or propertiesObject is null, the whole assignment is skipped
        // without error. Network.current() is read again on every access of the getter.
        eventLogBody
            .event
            ?.properties
            ?.propertiesObject
            ?.networkId = Network.current().id

        return eventLogBody
    }
}
