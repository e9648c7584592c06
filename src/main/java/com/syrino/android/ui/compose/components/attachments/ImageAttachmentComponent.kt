/*
 * Shows an image attachment in a rounded, theme-filled card sized from the style's sizes, with the
 * image content placed inside. A private preview builds an ImageAttachment, converts it through
 * ImageAttachmentModel.fromAttachment and renders it under MNTheme.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.media.attachments.image.ImageAttachment

@Composable
fun ImageAttachmentComponent(
  model: ImageAttachmentModel,
  modifier: Modifier = Modifier,
  style: ImageAttachmentStyle = ImageAttachmentStyle(ImageAttachmentSize.Medium),
) {
  val sizes = style.sizes

  // The card sizes to its content's widest natural width, kept at or above sizes.minWidth. Unlike
  // the file card, it sets no border.
  Card(
    modifier = modifier
      .widthIn(min = sizes.minWidth)
      .width(IntrinsicSize.Max),
    shape = RoundedCornerShape(sizes.cornerRadius),
    backgroundColor = MNTheme.colors.fill,
  ) {
    // Only the model reaches the content. The style affects just the card's width and shape.
    ImageAttachmentContent(model = model)
  }
}

@Composable
private fun Preview(style: ImageAttachmentStyle) {
  MNTheme {
    // The image URL is set through apply on a newly constructed attachment before conversion.
    val attachment = ImageAttachment().apply {
      imageUrl = "url"
    }
    ImageAttachmentComponent(
      model = ImageAttachmentModel.fromAttachment(attachment),
      style = style,
    )
  }
}
