package com.syrino.android.ui.compose.components.attachments

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** An image attachment card's minimum width and corner radius, matching the file card's sizes. */
@Immutable
sealed class ImageAttachmentSize(val minWidth: Dp, val cornerRadius: Dp) {
  object Small : ImageAttachmentSize(96.dp, 8.dp)
  object Medium : ImageAttachmentSize(280.dp, 8.dp)
  object Large : ImageAttachmentSize(328.dp, 8.dp)
}

/** How big an image attachment card is drawn. */
@Immutable
data class ImageAttachmentStyle(val sizes: ImageAttachmentSize)
