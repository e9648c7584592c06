package com.syrino.android.features.midetec.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

/**
 * Access to a public space the user is not a member of: the join button of the space screen asks
 * for it, and the user joins behind a loading dialog; a failure is shown.
 */
object CommunityRequestAccessPopup {
    fun showImpl(space: SolmeBex) {
        LoadingDialog.showDark()
        space.join(
            null,
            MNAction { LoadingDialog.close() },
            MNConsumer { error ->
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
        )
    }
}
