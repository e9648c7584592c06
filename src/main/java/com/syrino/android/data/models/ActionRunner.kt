/*
 * Adapts a DispatchAction into a Kotlin no-argument function whose invocation runs that action.
 */
package com.syrino.android.data.models

import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNAction

class ActionRunner(dispatchAction: DispatchAction) : () -> Unit {
    val action: MNAction = dispatchAction

    override fun invoke() {
        action.run()
    }
}
