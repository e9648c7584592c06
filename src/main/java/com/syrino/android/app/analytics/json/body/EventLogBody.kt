package com.syrino.android.app.analytics.json.body

import com.google.gson.annotations.SerializedName

/**
 * Body of an event log sent to the server: the event's name and its properties (what was done to
 * which object, by which visitor, in which network and space). Values left null are not sent.
 */
class EventLogBody(
    eventName: String,
    action: String?,
    type: String?,
    objectId: String? = null,
    targetType: String? = null,
    targetId: String? = null,
    channel: String? = null,
    visitorId: String? = null,
    networkId: Long? = null,
    contextSpaceId: Long? = null,
    cardType: CardType? = null,
    objectIds: List<*>? = null,
    spaceId: Long? = null,
)
{
    constructor(
        event: String,
        action: String?,
        objectType: String?,
        objectId: String?,
        targetType: String?,
        targetId: String?,
        visitorId: String?,
        spaceId: Long?,
    ) : this(
        eventName = event,
        action = action,
        type = objectType,
        objectId = objectId,
        targetType = targetType,
        targetId = targetId,
        visitorId = visitorId,
        spaceId = spaceId,
    )

    @SerializedName("event")
    val event: Event? = Event(
        eventName,
        Properties(action, type, objectId, objectIds, cardType, targetType, targetId, channel, visitorId, networkId, spaceId, contextSpaceId)
    )

    class Event(
        @SerializedName("name") val name: String,
        @SerializedName("properties") val properties: Properties?,
    )

    class Properties(
        @SerializedName("action") val action: String?,
        @SerializedName("object_type") val objectType: String?,
        @SerializedName("object_id") val objectId: String?,
        @SerializedName("object_ids") val objectIds: List<*>?,
        @SerializedName("card_type") val cardType: CardType?,
        @SerializedName("target_type") val targetType: String?,
        @SerializedName("target_id") val targetId: String?,
        @SerializedName("channel") val channel: String?,
        @SerializedName("visitor_id") val visitorId: String?,
        @SerializedName("network_id") val networkId: Long?,
        @SerializedName("space_id") val spaceId: Long?,
        @SerializedName("context_space_id") var contextSpaceId: Long?,
    )
    {
        /** The feed groups that the event happened in, when the event names them. */
        @SerializedName("groups")
        var groups: Any? = null

        /** The object that the clicked object sits in, when the event names one. */
        @SerializedName("parent_object_type")
        var parentObjectType: String? = null

        @SerializedName("parent_object_id")
        var parentObjectId: Long? = null

        /** The flow the event happened in (e.g. the member funnel), when the event names one. */
        @SerializedName("context_object_type")
        var contextObjectType: String? = null

        /** Further properties of the event, sent nested under "properties". */
        @SerializedName("properties")
        var propertiesObject: PropertiesObject? = PropertiesObject()
    }

    class PropertiesObject
    {
        @SerializedName("network_id")
        var networkId: Long? = null
    }

    enum class CardType
    {
        @SerializedName("advertisement") ADVERTISEMENT,
        @SerializedName("post") POST,
    }
}
