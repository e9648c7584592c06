/*
 * Handles the Boolean result of a camera permission request. If the permission is denied, it shows
 * the camera permission-denied dialog. If it is granted, it opens the camera through
 * ExternalServiceHelper, passing along the dialog and result handler it was built with. Mode 1
 * records a video, while mode 0 and every other mode take a photo, so the two photo branches
 * differ only in their log text.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogHelper
import timber.log.Timber
import java.io.Serializable

/**
 * granted must be the Boolean permission result; mode 1 records video, other modes take a photo.
 */
class CameraPermissionConsumer(
    val dialog: SmallDialog,
    val resultHandler: MNConsumer<MNOptional<LocalFileInfo>>,
    val mode: Int
) : MNConsumer<Boolean>, Serializable {

     /**
      * The captured file never comes back from this method; ExternalServiceHelper delivers it to
      * resultHandler, and this method only chooses which capture to start.
      */
     override fun acceptThrows(granted: Boolean) {
        when (mode) {
            1 -> {
                val permissionGranted = granted as Boolean
                if (!permissionGranted) {
                    // A denial ends the flow here, so resultHandler is not called on this path.
                    DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                } else {
                    Timber.d("Launching camera to record a video")

                    ExternalServiceHelper.openCameraToRecordVideo(dialog, resultHandler)
                }
            }
            // Mode 0 does the same as the else branch; both open the photo camera.
            0 -> {

                val permissionGranted = granted as Boolean
                if (!permissionGranted) {
                    DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                } else {
                    Timber.d("Launching camera to take picture")


                    ExternalServiceHelper.openCameraToTakePhoto(dialog, resultHandler)
                }
            }
            else -> {
                val permissionGranted = granted as Boolean
                if (!permissionGranted) {
                    DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                } else {
                    Timber.d("Launching camera to take a picture")


                    ExternalServiceHelper.openCameraToTakePhoto(dialog, resultHandler)
                }
            }
        }
    }

}
