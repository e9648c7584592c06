/*
 * Stores the result it is resumed with, sets the sign bit of label, and calls
 * settings.updateSettings with itself, returning that call's value.
 */
package sessions.settings

import com.google.firebase.sessions.settings.SessionsSettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateSettingsContinuation(
    private val settings: SessionsSettings,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var sessionsSettings: SessionsSettings? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit changes, so the rest of label survives the call back into
        // updateSettings.
        this.label = label or Int.MIN_VALUE
        return settings.updateSettings(this)
    }
}
