package com.syrino.android.data.json

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.syrino.android.app.callbacks.MNConsumer
import timber.log.Timber

private val gson = Gson()

fun JsonData?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

fun JsonData?.isNotNullNorEmpty(): Boolean = !isNullOrEmpty()

val JsonData?.isNotNullNorEmpty: Boolean
    @JvmName("isNotNullNorEmptyProperty") get() = !isNullOrEmpty()

// Runs the block only for data that is present and not empty.
inline fun <T : JsonData> T?.doIfValid(block: (T) -> Unit) {
    if (this != null && !this.isEmpty()) block(this)
}

fun <T : JsonData> doIfValid(data: T?, consumer: MNConsumer<T>) {
    if (data != null && !data.isEmpty()) consumer.accept(data)
}

// Parses json into the given class; unparsable or blank json gives null.
fun <T> deserializeInto(json: String?, type: Class<T>): T? =
    if (json.isNullOrBlank()) null
    else try {
        gson.fromJson(json, type)
    } catch (e: JsonParseException) {
        Timber.w("Unable to parse ${type.simpleName}: ${e.message}")
        null
    }

@JvmName("deserializeStringInto")
fun <T> String?.deserializeInto(type: Class<T>): T? = deserializeInto(this, type)

inline fun <reified T> String?.deserializeInto(): T? = deserializeInto(this, T::class.java)
