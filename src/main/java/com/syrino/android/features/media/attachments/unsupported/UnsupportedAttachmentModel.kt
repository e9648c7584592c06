package com.syrino.android.features.media.attachments.unsupported

import com.syrino.android.features.media.attachments.BaseAttachmentModel

/** Model of an attachment whose kind this app can't show (an empty attachment included). */
class UnsupportedAttachmentModel : BaseAttachmentModel<UnsupportedAttachmentModel>()
