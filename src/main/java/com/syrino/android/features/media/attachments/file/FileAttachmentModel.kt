package com.syrino.android.features.media.attachments.file

import com.syrino.android.features.media.attachments.BaseAttachmentModel

/** Model of FileAttachmentComponent. */
class FileAttachmentModel : BaseAttachmentModel<FileAttachmentModel>()
{
    val fileAttachment: FileAttachment get() = attachment as? FileAttachment ?: FileAttachment.empty()
}
