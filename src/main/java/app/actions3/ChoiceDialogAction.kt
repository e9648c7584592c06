/*
 * Routes a choice made in a SmallDialog to a listener, picked by the integer actionType fixed at
 * construction. Most types hand the listener a number and then dismiss the dialog. Type 0 instead
 * passes a DialogCallbackConsumer that wraps the dialog. Types 6 to 8 first ask for camera
 * permission, and type 9 opens the photo gallery. Because the listener is cast without a check, it
 * must accept every kind of value its type can send.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.DialogCallbackConsumer
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

class ChoiceDialogAction(listener: MNConsumer<*>,
                         private val dialog: SmallDialog,
                         private val actionType: Int): MNAction, Serializable {
    /**
     * The unchecked cast lets accept take an Int, a consumer or an optional file result. A
     * listener with the wrong element type only fails when it reads the value.
     */
    @Suppress("UNCHECKED_CAST") private val listener = listener as MNConsumer<Any?>

    /**
     * This constructor reorders the arguments so that a SelectableRowClickAction can serve as the
     * listener.
     */
    constructor(dialog: SmallDialog, listener: SelectableRowClickAction, actionType: Int): this(listener, dialog, actionType)

    override fun runThrows() {
        when (actionType) {
            // The dialog is not dismissed here; the DialogCallbackConsumer created with 6 receives
            // it instead.
            0 -> listener.accept(DialogCallbackConsumer<Boolean>(dialog, 6))
            // Types 1 to 5 send actionType minus one (type 3 sends 2) and then dismiss. Types 10
            // and 11 below send 5 and 6.
            1 -> {
                listener.accept(0)
                dialog.dismiss()
            }
            2 -> {
                listener.accept(1)
                dialog.dismiss()
            }
            3 -> {
                listener.accept(2)
                dialog.dismiss()
            }
            4 -> {
                listener.accept(3)
                dialog.dismiss()
            }
            5 -> {
                listener.accept(4)
                dialog.dismiss()
            }
            6 -> {
                // Types 6, 7 and 8 pass 2, 1 and 0 to CameraPermissionConsumer together with the
                // dialog, and the dialog stays open for that consumer.
                DevicePermissionHandler.handlePermission(false, CameraPermissionConsumer(dialog, listener as MNConsumer<MNOptional<LocalFileInfo>>, 2),
                    DevicePermissionHandler.Permission.CAMERA)
            }
            7 -> {
                DevicePermissionHandler.handlePermission(false, CameraPermissionConsumer(dialog, listener as MNConsumer<MNOptional<LocalFileInfo>>, 1),
                    DevicePermissionHandler.Permission.CAMERA)
            }
            8 -> {
                DevicePermissionHandler.handlePermission(false, CameraPermissionConsumer(dialog, listener as MNConsumer<MNOptional<LocalFileInfo>>, 0),
                    DevicePermissionHandler.Permission.CAMERA)
            }
            9 -> {
                // The gallery receives both the dialog and the listener, and nothing is dismissed
                // here.
                ExternalServiceHelper.openPhotoGallery(dialog, listener as MNConsumer<MNOptional<LocalFileInfo>>)
            }
            10 -> {
                listener.accept(5)
                dialog.dismiss()
            }
            11 -> {
                listener.accept(6)
                dialog.dismiss()
            }
            else -> {
                // Any other type, including negative values or values above 11, sends 7 and
                // dismisses the dialog.
                listener.accept(7)
                dialog.dismiss()
            }
        }
    }
}
