package com.syrino.android.ui.compose.components.attachments

import androidx.compose.runtime.Immutable
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/** How big a file attachment card is drawn. */
@Immutable
data class FileAttachmentStyle(val size: FileAttachmentSize)

/** Shows a preview once for each file card size. */
class FileAttachmentStyleProvider : PreviewParameterProvider<FileAttachmentStyle> {
  override val values = sequenceOf(FileAttachmentSize.Small, FileAttachmentSize.Medium, FileAttachmentSize.Large)
    .map { FileAttachmentStyle(it) }
}
