/*
 * Stores the result it is resumed with, flags label, and calls cache.a again with null, null and
 * itself, returning what that call returns.
 */
package sessions.settings

import com.google.firebase.sessions.settings.SettingsCache
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CacheUpdateContinuation(
    private val cache: SettingsCache,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit and keeps the lower bits, so a label of 1
        // becomes -2147483647.
        this.label = label or Int.MIN_VALUE
        return cache.a(null, null, this)
    }
}
