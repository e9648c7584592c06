/*
 * Adapts a DispatchAction into a Kotlin function taking a CommandError; invoking it runs the
 * action and ignores the error.
 */
package com.syrino.android.data.models

import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError

class ErrorActionRunner(dispatchAction: DispatchAction) : (CommandError) -> Unit {
    val action: MNAction = dispatchAction

    override fun invoke(error: CommandError) {
        action.run()
    }
}
