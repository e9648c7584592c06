/*
 * Supplies ReadyToGoFragment callbacks by kind. Kind 0 returns the "dismiss" argument with
 * IndexedAction(5) as fallback, kind 1 the "error" callback and others the "success" callback. The
 * fallbacks here are ExternalOnboardingConsumer kinds 1 and 2, whose branches ignore the value.
 */
package app.live

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import app.dismiss.IndexedAction

class ReadyToGoCallbackProvider(
    val fragment: ReadyToGoFragment,
    val kind: Int
) : () -> Any? {

    fun getResultCallback(): MNConsumer<Any?> {
        // Only kind 1 is told apart, so a kind 0 provider calling this gets the success callback.
        return when (kind) {
            1 -> {
                fragment.getArgumentSafe("error", ExternalOnboardingConsumer(1))
            }
            else -> {
                fragment.getArgumentSafe("success", ExternalOnboardingConsumer(2))
            }
        }
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return fragment.getArgumentSafe("dismiss", IndexedAction(5))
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
