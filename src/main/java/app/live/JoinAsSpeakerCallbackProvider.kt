/*
 * Supplies JoinAsSpeakerFragment callbacks by kind. Kind 0 returns the "dismiss" argument, kind 1
 * the "error" callback and any other kind the "success" callback, with IndexedAction(2),
 * ErrorHandlingConsumer(26) and ErrorHandlingConsumer(27) as fallbacks.
 */
package app.live

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment
import app.dismiss.IndexedAction
import app.callbacks5.ErrorHandlingConsumer

class JoinAsSpeakerCallbackProvider(
    val fragment: JoinAsSpeakerFragment,
    val kind: Int
) : () -> Any? {

    fun getResultCallback(): MNConsumer<Any?> {
        // Only kind 1 is told apart here, so calling this on a kind 0 provider yields the success
        // callback.
        return when (kind) {
            1 -> fragment.getArgumentSafe("error", ErrorHandlingConsumer(26))
            else -> fragment.getArgumentSafe("success", ErrorHandlingConsumer(27))
        }
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return fragment.getArgumentSafe("dismiss", IndexedAction(2))
            }
            1 -> {
                return getResultCallback()
            }
            else -> {
                return getResultCallback()
            }
        }
    }
}
