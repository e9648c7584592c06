/*
 * Converts possibly null integer resource ids into resource names and checks whether they resolve
 * in the application's resources.
 */
package com.syrino.android.extensions

import android.content.res.Resources
import com.syrino.android.contexts.MBApplication

const val INVALID_RESOURCE_ID = 0
const val INVALID_VALUE = Int.MIN_VALUE

fun Int?.getResourceId(fallback: String = String.empty()): String {
    // A null id, an id equal to INVALID_RESOURCE_ID, or an id that throws NotFoundException all
    // return fallback. Otherwise the resource name from getResourceName is returned.
    return this?.takeIf { it != INVALID_RESOURCE_ID }?.let {
        (try {
            MBApplication.context.resources.getResourceName(it)
        } catch (e: Resources.NotFoundException) {
            null
        })
    } ?: fallback
}

fun Int?.isValidResourceId(): Boolean {
    // An id counts as valid only when the lookup, using the default fallback, gives a non-blank
    // name.
    return getResourceId().isNotBlank()
}

fun Int?.sanitizeResourceIdWithFallback(fallbackValue: Int = INVALID_RESOURCE_ID): Int {
    // An id that resolves is returned unchanged, while null, 0 or unknown ids become
    // fallbackValue.
    return if (this.isValidResourceId()) {
        this ?: fallbackValue
    } else {
        fallbackValue
    }
}
