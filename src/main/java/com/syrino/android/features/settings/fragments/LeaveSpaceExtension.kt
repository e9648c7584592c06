package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Asks before the user leaves a space; leaving goes back to the network's root screen. */
class LeaveSpaceExtension private constructor(private val space: SolmeBex)
{
    companion object
    {
        @JvmStatic
        fun create(space: SolmeBex) = LeaveSpaceExtension(space)
    }

    fun showAsDialog()
    {
        SmallDialogBuilder()
            .withTitle(MNString.fromStringRes(R.string.leave_space_template, space.name))
            .withSubtitle(R.string.leave_space_description)
            .addAction(ActionWithTitle(R.string.leave, LeaveAction(space)))
            .withCancelIfGutterEmpty(true)
            .show()
    }

    /** Serializable, since dialog actions travel in the dialog's arguments. */
    private class LeaveAction(private val space: SolmeBex) : MNAction, Serializable
    {
        override fun runThrows()
        {
            space.leave(FragmentNavigator.subscriptionHandler,
                { MBApplication.navigationBus.send(PopToNetworkRoot(), MBApplication.scope) },
                { error -> DialogUtil.showError(error) })
        }
    }
}
