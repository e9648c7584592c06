/*
 * Renders FileAttachmentComponent with fixed sample data under the given style.
 */
package ui.compose.attachments

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNColor
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle

class FileAttachmentPreviewLambda(private val style: FileAttachmentStyle ) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The long sample file name runs past one line, which shows the two-line ellipsis, and the
    // icon tint is taken from the theme's button color.
    FileAttachmentComponent(
      model = FileAttachmentModel(
        fileName = MNString.fromString("FileName loooong loooong loooong loooong.pdf"),
        subtitle = MNString.fromString("TAP TO DOWNLOAD"),
        iconColor = MNTheme.colors.theme.buttonColor.toMNColor()
      ), style = style
    )
  }
}
