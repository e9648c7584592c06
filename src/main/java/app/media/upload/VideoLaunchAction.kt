/*
 * Starts the video activity for source at the quality that VideoManager picks and reports the
 * outcome to onResult. The two public constructors differ only in argument order, and that order
 * selects the mode. With (source, onResult), an ActivityResultHandler with index 0 is registered
 * and later reads the returned VideoStatus. With (onResult, source), whatever
 * startActivityForResult returns is passed straight to onResult.
 */
package app.media.upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import java.io.Serializable

class VideoLaunchAction private constructor(
  val source: VideoSource,
  val onResult: MNConsumer<Any?>,
  val index: Int
) : MNAction, Serializable {

  constructor(source: VideoSource, onResult: MNConsumer<Any?>):
      this(source, onResult, 0)

  constructor(onResult: MNConsumer<Any?>, source: VideoSource):
      this(source, onResult, 1)

  @Throws(Exception::class)
  override fun runThrows() {
    when (index) {
      0 -> AppUtil.startActivityForResult(
        VideoManager.getVideoActivityIntent(source, VideoManager.getQuality(source)),
        ActivityResultHandler(index = 0, onResult = onResult)
      )
      else -> MNCallback.safeInvoke(
        onResult,
        AppUtil.startActivityForResult(
          VideoManager.getVideoActivityIntent(source, VideoManager.getQuality(source))
        )
      )
    }
  }

}
