/*
 * Holds the display values for a file attachment card: the name, the subtitle and the icon color.
 * It is built from a FileAttachment.
 */
package com.syrino.android.ui.compose.components.attachments

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.file.FileAttachment

data class FileAttachmentModel(
  val fileName: MNString,
  val subtitle: MNString,
  val iconColor: MNColor,
) {
  companion object {
    /**
     * Only fileName is converted through MNString.fromString. The subtitle and icon color are
     * passed through unchanged from the attachment.
     */
    fun fromAttachment(attachment: FileAttachment): FileAttachmentModel {
      return FileAttachmentModel(
        fileName = MNString.fromString(attachment.fileName),
        subtitle = attachment.subtitle,
        iconColor = attachment.iconColor,
      )
    }
  }
}
