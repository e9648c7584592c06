/*
 * Holds one attachment, marked immutable for Compose, as the media attachment component's input.
 */
package com.syrino.android.ui.compose.components.mediaattachment

import androidx.compose.runtime.Immutable
import com.syrino.android.features.media.attachments.BaseAttachment

@Immutable
data class MediaAttachmentModel(
    val attachment: BaseAttachment,
)
