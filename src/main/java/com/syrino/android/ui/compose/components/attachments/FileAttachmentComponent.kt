/*
 * Renders a file attachment as a bordered, rounded card whose width and corner radius come from
 * the style's size, filled by the shared file-attachment content. A preview renders that content
 * under the theme for each provided style.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import ui.compose.attachments.FileAttachmentContentLambda
import ui.compose.attachments.FileAttachmentPreviewLambda

/**
 * The default style uses the Medium size, so callers that pass only a model get its 280dp minimum
 * width and 12dp padding.
 */
@Composable
fun FileAttachmentComponent(
  model: FileAttachmentModel,
  modifier: Modifier = Modifier,
  style: FileAttachmentStyle = FileAttachmentStyle(FileAttachmentSize.Medium),
) {
  // The widthIn minimum is applied before the intrinsic width, so the card takes the content's
  // widest natural width but never less than the minimum. For example, 200dp of Medium content
  // gives a 280dp card, while 400dp of content gives 400dp if the parent allows it.
  Card(
    modifier = modifier
      .widthIn(min = style.size.minWidth)
      .width(IntrinsicSize.Max),
    shape = RoundedCornerShape(style.size.cornerRadius),
    backgroundColor = MNTheme.colors.fill,
    border = BorderStroke(1.dp, MNTheme.colors.border)
  ) {
    // The content factory is called with the style and model, and the value it returns is invoked
    // at once with the trailing ().
    FileAttachmentContentLambda(
      style = style,
      model = model
    )()
  }
}

@Composable
@Preview
fun Preview(
  @PreviewParameter(FileAttachmentStyleProvider::class) style: FileAttachmentStyle,
) {
  MNTheme {
    // The preview invokes the preview factory's result inside MNTheme, so theme colors and
    // typography resolve.
    FileAttachmentPreviewLambda(style = style)()
  }
}
