/*
 * Relays a click to one of the thumbnail view's callbacks chosen by kind: 0 thumbnail, 1 dismiss,
 * any other settings.
 */
package ui.listeners

import android.view.View
import com.syrino.android.features.media.views.VideoUploadThumbnailView

class VideoThumbnailClickListener(
  private val thumbnailView: VideoUploadThumbnailView,
  private val kind: Int
) : View.OnClickListener {
  override fun onClick(it: View?) {
    when(this.kind) {
      0 -> {
        // The callback is read at click time, so a later assignment still takes effect, and a null
        // callback makes the click a no-op.
        val action = this.thumbnailView.onThumbnailClicked
        if(action != null) {
          action.run()
        }
      }

      1 -> {
        val action = this.thumbnailView.onDismissClicked
        if(action != null) {
          action.run()
        }
      }

      else -> {
        val action = this.thumbnailView.onSettingsClicked
        if(action != null) {
          action.run()
        }
      }
    }
  }
}
