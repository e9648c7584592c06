/*
 * A single Serializable callback that dispatches on caseIndex. Each branch casts the stored target
 * to one type and the incoming object to its payload type, then acts on them. Cases 0 and 1 close
 * a container dialog when the reported flag is false. Cases 2 and 6 dismiss a dialog. Cases 3 and
 * 7 log a command error. Case 4 restarts the app core after the error screen succeeds, and case 5
 * sends a reset-password email. Any index above 7 refreshes an avatar on a presence update. A
 * target or payload of the wrong type throws ClassCastException.
 */
package com.syrino.android.ui.dialogs

import com.syrino.android.app.managers.App
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.screens.SignedOutFragment
import com.syrino.android.ui.views.AvatarView
import timber.log.Timber
import java.io.Serializable

// Shared callback; caseIndex selects which target type and behaviour apply.
class DialogCallbackConsumer<T>(val target: Any, private val caseIndex: Int) : MNConsumer<T>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(obj: T)
    {
        when(caseIndex)
        {
            0 -> (target as BaseContainerDialog<*>).apply {
                val isInside = obj as Boolean
                // Nothing happens when the flag is true or when the dialog says outside clicks
                // should not dismiss it.
                if(isInside || !dismissOnOutsideClick()) return@apply
                dismiss()
                enableDismiss(false)
            }
            1 -> (target as FullScreenContainerDialog).apply {
                val isInside = obj as Boolean
                // Unlike case 0, there is no dismissOnOutsideClick check, so any false flag closes
                // this dialog.
                if(isInside) return@apply
                dismiss()
                enableDismiss(false)
            }
            2 -> (target as SmallDialogFragment).apply {
                val model = obj as LegacyButtonModel
                containerHost.dismissHost()
            }
            3 -> (target as ContainerComponent).apply {
                val error = obj as CommandError
                // The message is fixed and does not include the error's details. The container
                // model is then hidden.
                Timber.w("Failed loading welcome posts")
                (model as ContainerModel).gone()
            }
            4 -> (target as ErrorFragment).apply {
                val success = obj as Boolean
                // The spinner is hidden on both success and failure.
                hideSpinner()
                // The session and its data are back: the app core starts again in place of the error screen.
                if (success) App.launchAppCore(false)
            }
            5 -> (target as SignedOutFragment).apply {
                val component = obj as LegacyButtonComponent
                sendResetPasswordEmail()
            }

            6 -> (target as SmallDialog).apply {
                val shouldDismiss = obj as Boolean
                if(shouldDismiss) dismiss()
            }
            7 -> with(target as PersonThinData) {
                val error = obj as CommandError
                // The log names the member by its id.
                Timber.e("Failed to unblock the member ${this.id}")
            }

            else -> (target as AvatarView).apply {
                val presenceData = obj as PresenceData

                // Only updates whose id matches a tracked model trigger a refresh. Presence events
                // for other ids are ignored.
                if (model.trackForUpdates && model.id == presenceData.id)
                    refreshData()
            }
        }
    }
}
