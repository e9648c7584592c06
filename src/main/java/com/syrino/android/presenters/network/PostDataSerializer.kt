package com.syrino.android.presenters.network

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.PostData

/**
 * Reads posts from the server so that a field the server sends as null keeps its default value
 * (an empty string or list, -1 for an id) instead of becoming null; an event comes as EventData.
 */
class PostDataSerializer : JsonDeserializer<PostData> {

    private val gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PostData {
        val withoutNulls = if (json.isJsonObject) {
            JsonObject().also { copy -> json.asJsonObject.entrySet().filter { !it.value.isJsonNull }.forEach { copy.add(it.key, it.value) } }
        } else json
        // An event's post is read as EventData, as EventCard and the event screens take it.
        val type = (withoutNulls as? JsonObject)?.get("type")?.takeIf { it.isJsonPrimitive }?.asString
        return gson.fromJson(withoutNulls, if (type == "event" || type == "event_page") EventData::class.java else PostData::class.java)
    }
}
