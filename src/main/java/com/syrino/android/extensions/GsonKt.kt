/*
 * Parses JSON into the given class, returning null for null or blank input and logging, then
 * swallowing, any parse exception.
 */
package com.syrino.android.extensions

import com.google.gson.Gson
import timber.log.Timber

fun <T> Gson.fromJsonSafe(json: String?, classOfT: Class<T>) : T? {
    return json.takeUnless(String?::isNullOrBlank)?.let {
        try {
            this.fromJson(it, classOfT)
        } catch (error: Exception) {
            Timber.e(error)
            null
        }
    }
}
