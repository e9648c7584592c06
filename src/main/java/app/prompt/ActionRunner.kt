/*
 * Adapts an MNAction to a no-argument function. Every kind runs the action directly except kind 2,
 * which goes through MNCallback.safeInvoke.
 */
package app.prompt

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback

class ActionRunner(
    @JvmField val kind: Int,
    @JvmField val action: MNAction,
) : Function0<Any> {
    /**
     * Every branch calls runAction, which makes the actual choice by kind.
     */
    override fun invoke() = when (kind) {
        0 -> runAction()
        1 -> runAction()
        2 -> runAction()
        else -> runAction()
    }

    fun runAction() {
        when (kind) {
            0 -> action.run()
            1 -> action.run()
            2 -> MNCallback.safeInvoke(action)
            else -> action.run()
        }
    }
}
