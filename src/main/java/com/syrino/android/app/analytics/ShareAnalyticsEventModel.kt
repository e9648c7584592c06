package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody

/**
 * Something was shared: its kind, what it was about (the target, also called the subject), the
 * channel it went out on and the space that owns it.
 */
open class ShareAnalyticsEventModel(
        event: ShareEvent,
        override val objectType: ObjectType?,
        targetObjectType: ObjectType? = null,
        targetObjectId: String? = null,
        subjectType: ObjectType? = null,
        subjectId: String? = null,
) : AnalyticEventModel() {

    override val action: Action = Action.SHARE
    override val eventName: String = "${Action.SHARE.pastTenseAction} ${event.shareEventName}"
    override val objectId: String? = event.shareEventName
    override val targetType: ObjectType? = targetObjectType ?: subjectType
    override val targetId: String? = targetObjectId ?: subjectId

    /** Where it was shared, e.g. "referral link". */
    var analyticsChannel: String? = null

    /** Sent as the event's network id. */
    var owningSpaceId: Long? = null

    override val eventLogBody: EventLogBody
        get() = EventLogBody(
                eventName = eventName,
                action = action.action,
                type = objectType?.type,
                objectId = objectId,
                targetType = targetType?.type,
                targetId = targetId,
                channel = analyticsChannel,
                visitorId = visitorId,
                networkId = owningSpaceId,
        )
}
