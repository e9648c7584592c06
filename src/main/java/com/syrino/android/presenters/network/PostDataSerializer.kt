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
 * (an empty string or list, -1 for an id) instead of becoming null.
 */
class PostDataSerializer : JsonDeserializer<PostData> {

    private val gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PostData {
        val withoutNulls = if (json.isJsonObject) {
            JsonObject().also { copy -> json.asJsonObject.entrySet().filter { !it.value.isJsonNull }.forEach { copy.add(it.key, it.value) } }
        } else json
        // An event post (type "event") carries its event fields, which the screens read as EventData.
        val isEvent = withoutNulls.isJsonObject && withoutNulls.asJsonObject.get("type")?.asString == "event"
        return gson.fromJson(withoutNulls, if (isEvent) EventData::class.java else PostData::class.java)
    }
}
