/*
 * Turns an activity result into a value wrapped in MNOptional and passes it to onResult, with
 * index choosing how the result is read. Index 0 reads a VideoStatus extra from the returned
 * intent. Index 1 forwards the processed result whatever the result code is. Any other index
 * forwards only on RESULT_OK and shows an ImagePicker error dialog on RESULT_ERROR.
 * VideoLaunchAction registers index 0 when it starts the video activity.
 */
package app.media.upload

import android.app.Activity
import android.content.Intent
import com.github.dhaval2404.imagepicker.ImagePicker
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ActivityResultHandler(
  val index: Int,
  val onResult: MNConsumer<*>
) : MNTriConsumer<Int, Int, Intent?>, Serializable {

  override fun accept(requestCode: Int, resultCode: Int, data: Intent?) {
    when (index) {
      0 -> {
        // A null intent, missing extras or a missing key all give null, which is still delivered
        // as an empty MNOptional; an extra of any other type makes this cast throw.
        val result = data?.extras?.get("result_status") as VideoStatus?
        MNCallback.safeInvoke(onResult as MNConsumer<Any?>, MNOptional(result))

      }
      1 -> {
        (onResult as MNConsumer<Any?>).accept(MNOptional(ExternalServiceHelper.processActivityResult(requestCode, resultCode, data)))
      }
      2 -> {
        // Any other result code, such as a cancel, delivers nothing, and onResult is not called on
        // this path.
        if (resultCode == Activity.RESULT_OK) {
          (onResult as MNConsumer<Any?>).accept(MNOptional(
            ExternalServiceHelper.processActivityResult(requestCode, resultCode, data)
          ))
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
          DialogUtil.showError(ImagePicker.getError(data))
        }
      }
      else -> {
        if (resultCode == Activity.RESULT_OK) {
          (onResult as MNConsumer<Any?>).accept(MNOptional(
            ExternalServiceHelper.processActivityResult(requestCode, resultCode, data)
          ))
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
          DialogUtil.showError(ImagePicker.getError(data))
        }
      }
    }
  }

}
