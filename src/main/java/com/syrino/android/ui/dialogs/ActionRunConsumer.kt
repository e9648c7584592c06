/*
 * Runs a titled action when a button callback fires, then dismisses the fragment's container host
 * if the action's auto-dismiss flag is set. caseIndex only picks which type the incoming object is
 * cast to: SplitButtonComponent for 1 and 2, LegacyButtonModel for every other value. The cast
 * result is never used, but a mismatched object throws ClassCastException before the action runs.
 */
package com.syrino.android.ui.dialogs

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SplitButtonComponent
import java.io.Serializable

// Runs the action, then closes the dialog host if the action asks for it.
class ActionRunConsumer(private val action: ActionWithTitle,
                        private val fragment: SmallDialogFragment,
                        private val caseIndex: Int) : MNConsumer<Any?>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(obj: Any?)
    {
        when(caseIndex)
        {
            0 -> {
                val model = obj as LegacyButtonModel
                // The action runs before any dismissal, so if run() throws, the host stays open.
                action.action.run()
                if(action.isAutoDismiss) fragment.containerHost.dismissHost()
            }
            1 -> {
                val component = obj as SplitButtonComponent
                action.action.run()
                if(action.isAutoDismiss) fragment.containerHost.dismissHost()
            }
            2 -> {
                val component = obj as SplitButtonComponent
                action.action.run()
                if(action.isAutoDismiss) fragment.containerHost.dismissHost()
            }
            else -> {
                val model = obj as LegacyButtonModel
                action.action.run()
                if(action.isAutoDismiss) fragment.containerHost.dismissHost()
            }
        }
    }
}
