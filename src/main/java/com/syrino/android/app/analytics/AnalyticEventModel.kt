/*
 * Base for analytics events: subclasses supply the event name and optional action, object and
 * target, and the eventLogBody getter packs them with visitorId and spaceId into an EventLogBody
 * that logEvent hands to Analytics. A visitor id is set at construction and may be replaced
 * afterward by one of the with…VisitorId calls, while spaceId is set only through withSpaceId.
 */
package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network

abstract class AnalyticEventModel {

    var visitorId: String? = null
    private var spaceId: Long? = null

    /**
     * Runs before any subclass constructor body, so every model starts with the current-network
     * visitor id, and callers that want another form overwrite it afterward.
     */
    init {
        withUuidAndCurrentNetworkVisitorId()
    }

    abstract val eventName: String
    open val action: Action? = null
    open val objectId: String? = null
    open val objectType: ObjectType? = null
    open val targetId: String? = null
    open val targetType: ObjectType? = null


    fun withSpaceId(spaceId: Long) {
        this.spaceId = spaceId
    }

    /**
     * Built anew on every read, so changes to visitorId or spaceId made after construction appear
     * in the next body.
     */
    open val eventLogBody: EventLogBody get() = EventLogBody(
            event = eventName,
            action = action?.action,
            objectType = objectType?.type,
            objectId = objectId,
            targetType = targetType?.type,
            targetId = targetId,
            visitorId = visitorId,
            spaceId = spaceId,
    )

    fun logEvent() {
        Analytics.logEvent(eventLogBody)
    }

    /**
     * With uuid "abc" and a current network whose id is 42, the visitor id becomes "abc-42"; with
     * no current network it is the uuid alone.
     */
    fun withUuidAndCurrentNetworkVisitorId() {
        visitorId = if (Network.hasCurrent()) {
            "%s-%s".format(Config.uuid, Network.current().id.toString())
        } else {
            Config.uuid
        }
    }

    fun withUuidAndIntermediateNetworkVisitorId() {
        visitorId = if (Network.hasIntermediate()) {
            "%s-%s".format(Config.uuid, Network.intermediate().id.toString())
        } else {
            Config.uuid
        }
    }

    fun withUuidOnlyVisitorId() {
        visitorId = Config.uuid
    }
}
