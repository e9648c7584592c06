package com.syrino.android.presenters.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.data.json.ErrorData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.web3.connection.model.SiweMessage
import com.syrino.android.models.json.QuizUpdateData
import com.syrino.android.models.json.RtaCalendarData
import timber.log.Timber

/**
 * JSON to and from the app's types, with Gson. Reading JSON that does not parse gives null (or an
 * empty result where the type has one) and logs the failure.
 */
object JsonConverter {

    private val gson = Gson()

    /** The JSON as a [type], or null when it is blank or does not parse. */
    @JvmStatic
    fun <T> deserializeInto(json: String?, type: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            Timber.w(e, "Could not read ${type.simpleName} from JSON")
            null
        }
    }

    /** The map as a JSON object; keys are written as strings. */
    @JvmStatic
    fun serializeStringMap(map: Map<*, String>): String = gson.toJson(map)

    /**
     * The map of network ids to strings in the JSON, without entries whose key is not a number or
     * whose value is blank; empty when it does not parse.
     */
    @JvmStatic
    fun deserializeAndSanitizeStringMap(json: String?): Map<Long, String> {
        if (json.isNullOrBlank()) return emptyMap()
        val map: Map<String?, String?>? = try {
            gson.fromJson(json, object : TypeToken<Map<String?, String?>>() {}.type)
        } catch (e: JsonSyntaxException) {
            Timber.w(e, "Could not read string map from JSON")
            null
        }
        return map.orEmpty().mapNotNull { (key, value) ->
            val id = key?.toLongOrNull()
            if (id == null || value.isNullOrBlank()) null else id to value
        }.toMap()
    }

    @JvmStatic
    fun deserializeCourseWorkData(json: String?): NewCourseworkEventData? = deserializeInto(json, NewCourseworkEventData::class.java)

    @JvmStatic
    fun deserializeDraftQuickPost(json: String?): DraftQuickPost? = deserializeInto(json, DraftQuickPost::class.java)

    /** The server's error body; an empty ErrorData when it does not parse. */
    @JvmStatic
    fun deserializeErrorMessage(json: String?): ErrorData = deserializeInto(json, ErrorData::class.java) ?: ErrorData()

    /** A realtime unread-count update; an empty one when it does not parse. */
    /** The Web UI calendar's pick; empty when it does not parse. */
    @JvmStatic
    fun deserializeRtaCalendarData(json: String?): RtaCalendarData =
        deserializeInto(json, RtaCalendarData::class.java) ?: RtaCalendarData()

    /** The quiz named by a "quiz_questions_updated" push; empty (quiz id -1) when it does not parse. */
    @JvmStatic
    fun deserializeQuizUpdateData(json: String?): QuizUpdateData =
        deserializeInto(json, QuizUpdateData::class.java) ?: QuizUpdateData()

    @JvmStatic
    fun deserializeNotificationUnreadCountMap(json: String?): ChatUnreadCountData =
        deserializeInto(json, ChatUnreadCountData::class.java) ?: ChatUnreadCountData()

    @JvmStatic
    fun serializeStickyNavigationDestination(destination: StickyNavigationDestination?): String = gson.toJson(destination)

    @JvmStatic
    fun deserializeStickyNavigationDestination(json: String?): StickyNavigationDestination? =
        deserializeInto(json, StickyNavigationDestination::class.java)

    @JvmStatic
    fun deserializeVideoSourceData(json: String?): JSVideoSourceData? = deserializeInto(json, JSVideoSourceData::class.java)

    @JvmStatic
    fun serializePhoneContacts(contacts: List<ContactBody>): String = gson.toJson(contacts)

    @JvmStatic
    fun serializeSiweMessage(message: SiweMessage): String = gson.toJson(message)
}
