/*
 * Click event model whose defaults derive the event name and object id from a ClickEvent, with
 * factories that choose how the visitor id is built. The eventLogBody override takes the base body
 * and writes the parent object, context space and context object fields into its event properties,
 * so those values reach the log only through this subclass.
 */
package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody

/**
 * With the defaults, ClickEvent.BUY gives the event name "clicked buy" and the object id "buy";
 * passing another Action changes only the verb, for example "viewed buy".
 */
open class ClickAnalyticsEventModel(
        clickEvent: ClickEvent,
        override val action: Action = Action.CLICK,
        override val eventName: String = "${action.pastTenseAction} ${clickEvent.clickEventName}",
        override val objectType: ObjectType?,
        override val objectId: String? = clickEvent.clickEventName,
        override val targetType: ObjectType? = null,
        override val targetId: String? = null,
        val parentObjectType: ObjectType? = null,
        val parentObjectId: Long? = null,
        val contextObjectType: ObjectType? = null,
) : AnalyticEventModel() {

    /**
     * Sent as the context space id in the event's properties
     */
    var contextSpaceId: Long? = null

    companion object {
        /**
         * Creates a click event model whose visitor id is the uuid alone
         */
        fun createEventModelNoUserSession(
                clickEvent: ClickEvent,
                objectType: ObjectType?,
                targetType: ObjectType? = null,
                targetId: String? = null,
        ): ClickAnalyticsEventModel {
            // apply runs after the constructor, whose base init already set the current-network
            // visitor id, so this replaces it with the bare uuid.
            return ClickAnalyticsEventModel(
                    clickEvent = clickEvent,
                    objectType = objectType,
                    targetType = targetType,
                    targetId = targetId
            ).apply { withUuidOnlyVisitorId() }
        }

        /**
         * Creates a click event model whose visitor id is the uuid plus the intermediate network
         * id, if there is an intermediate network
         */
        fun createEventModelWithIntermediateNetwork(
                clickEvent: ClickEvent,
                objectType: ObjectType?,
                targetType: ObjectType? = null,
                targetId: String? = null,
        ): ClickAnalyticsEventModel {
            return ClickAnalyticsEventModel(
                    clickEvent = clickEvent,
                    objectType = objectType,
                    targetType = targetType,
                    targetId = targetId
            ).apply { withUuidAndIntermediateNetworkVisitorId() }
        }
    }

    override val eventLogBody: EventLogBody
        get() {
            val eventLogBody = super.eventLogBody
            // The ?. chains skip these writes when the body has no event or the event has no
            // properties, leaving the base body unchanged.
            eventLogBody.event?.properties?.contextSpaceId = contextSpaceId
            eventLogBody.event?.properties?.parentObjectType = parentObjectType?.type
            eventLogBody.event?.properties?.parentObjectId = parentObjectId
            eventLogBody.event?.properties?.contextObjectType = contextObjectType?.type

            return eventLogBody
        }
}
