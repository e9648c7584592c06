/*
 * Pairs a reflected handler method with its session and web-redirect flags.
 */
package app.deeplink.callbacks

import java.lang.reflect.Method

data class LinkNodeEntry(
    val method: Method,
    val requireSession: Boolean,
    val canPathSupportWebRedirect: Boolean,
)
