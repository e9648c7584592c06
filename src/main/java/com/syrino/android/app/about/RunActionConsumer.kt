package com.syrino.android.app.about

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * A request that showed the loading dialog succeeded (kind 5: an RSVP): the dialog closes and the
 * caller's action runs.
 */
class RunActionConsumer(private val kind: Int, private val action: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        LoadingDialog.close()
        action.run()
    }
}
