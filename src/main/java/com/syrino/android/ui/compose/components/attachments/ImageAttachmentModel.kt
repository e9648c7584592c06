/*
 * Wraps an image attachment's URL for the image component.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.runtime.Immutable
import com.syrino.android.features.media.attachments.image.ImageAttachment

@Immutable
data class ImageAttachmentModel(
  val url: String,
) {
  companion object {
    /**
     * The URL is copied from imageUrl.
     */
    fun fromAttachment(attachment: ImageAttachment): ImageAttachmentModel {
      return ImageAttachmentModel(
        url = attachment.imageUrl
      )
    }
  }
}
