package com.syrino.android.app.analytics

/**
 * A screen was shown, e.g. CURTAIN with MEMBER_FUNNEL gives the event name "viewed curtain".
 */
open class ViewScreenAnalyticsEventModel @JvmOverloads constructor(
        viewScreenEvent: ViewScreenEvent,
        override val objectType: ObjectType?,
        override val objectId: String? = null,
) : AnalyticEventModel() {

    override val action: Action = Action.VIEW
    override val eventName: String = "${Action.VIEW.pastTenseAction} ${viewScreenEvent.viewScreenEventName}"

    companion object {
        /** Whose visitor id is the uuid alone. */
        @JvmStatic
        fun createEventModelNoUserSession(viewScreenEvent: ViewScreenEvent, objectType: ObjectType?): ViewScreenAnalyticsEventModel =
                ViewScreenAnalyticsEventModel(viewScreenEvent, objectType).apply { withUuidOnlyVisitorId() }

        /** Whose visitor id is the uuid plus the intermediate network id, if there is one. */
        @JvmStatic
        fun createEventModelWithIntermediateNetwork(viewScreenEvent: ViewScreenEvent, objectType: ObjectType?): ViewScreenAnalyticsEventModel =
                ViewScreenAnalyticsEventModel(viewScreenEvent, objectType).apply { withUuidAndIntermediateNetworkVisitorId() }
    }
}
