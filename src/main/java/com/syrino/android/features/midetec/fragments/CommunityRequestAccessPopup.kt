package com.syrino.android.features.midetec.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

/**
 * Access to a public space the user is not a member of: the join button of the space screen asks
 * for it, and the user joins behind a loading dialog; a failure is shown, a join updates the space's screens.
 */
object CommunityRequestAccessPopup {
    fun showImpl(space: SolmeBex) {
        LoadingDialog.showDark()
        space.join(
            null,
            // the space is read again (a course's contents with it), then its screen, told by the bus, checks its join button
            // again (SolmeBexEventCollector), as SolmeBexPusherEventListener does on USER_JOIN; the join holds
            // if the reading fails
            MNAction { val done = MNAction { LoadingDialog.close(); MBApplication.eventBus.send(SpaceUpdatedEvent(space), MBApplication.scope) }
                space.refresh(null, done, { done.run() }) },
            MNConsumer { error ->
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
        )
    }
}
