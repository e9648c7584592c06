package com.syrino.android.ui.views

import android.view.View
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.models.ActionWithTitle

/**
 * Click listener that runs the action of an [ActionWithTitle]; mode 0 runs it directly,
 * any other mode through [MNCallback.safeInvoke].
 */
class ActionClickListener(val mode: Int, val actionWithTitle: ActionWithTitle) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        when (mode)
        {
            // Mode 0 lets exceptions from the action propagate; other modes run it through
            // safeInvoke.
            0 -> actionWithTitle.action.run()
            else -> MNCallback.safeInvoke(actionWithTitle.action)
        }
    }
}
