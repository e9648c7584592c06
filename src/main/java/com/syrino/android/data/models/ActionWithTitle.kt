package com.syrino.android.data.models

import com.syrino.android.data.constants.ButtonStyle
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * A labelled action of a dialog or menu. An auto-dismissing action closes its dialog after it runs.
 */
class ActionWithTitle @JvmOverloads constructor(
    val title: MNString,
    var action: MNAction = NoAction,
    val isAutoDismiss: Boolean = true
) : Serializable
{
    // The action is the last parameter here, so that a trailing lambda is the action.
    @JvmOverloads
    constructor(@StringRes titleRes: Int, action: MNAction = NoAction) : this(MNString.fromStringRes(titleRes), action)

    constructor(@StringRes titleRes: Int, action: MNAction, isAutoDismiss: Boolean) :
        this(MNString.fromStringRes(titleRes), action, isAutoDismiss)

    /** How the dialog draws this action's button; null keeps the dialog's default. */
    var style: ButtonStyle? = null

    // Actions travel in fragment arguments, so even the empty one must be serializable.
    private object NoAction : MNAction, Serializable
    {
        private fun readResolve(): Any = NoAction
        override fun runThrows() {}
    }
}
