/*
 * Draws one file attachment as a horizontal row: a tinted file icon followed by a column holding
 * the file name and subtitle, sized and styled by the style's size settings. As a composable
 * function object, an instance can be passed wherever a @Composable () -> Unit is expected.
 */
package ui.compose.attachments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class FileAttachmentContentLambda(
  private val style: FileAttachmentStyle,
  private val model: FileAttachmentModel
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The text column applies style.size.padding again inside the row's own padding of the same
    // amount.
    Row(modifier = Modifier.padding(style.size.padding), verticalAlignment = Alignment.CenterVertically) {
      // The icon is decorative: it has an empty content description and is tinted with
      // model.iconColor.
      Image(
        painter = painterResource(R.drawable.file_default_32), contentDescription = String.empty(),
        modifier = Modifier.size(style.size.iconSize),
        colorFilter = ColorFilter.tint(model.iconColor.get())
      )

      Column(modifier = Modifier.padding(style.size.padding), verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start) {
        // The file name wraps to at most two lines, then ends in an ellipsis.
        TextComponent(
          TextModel(
            text = model.fileName,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textColor = MNTheme.colors.textPrimary,
          ), style.size.getFilenameTextStyle()
        )
        // The subtitle is shown upper-cased on a single ellipsized line in the secondary text
        // color.
        TextComponent(
          TextModel(
            text = model.subtitle.withUpperCase(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textColor = MNTheme.colors.textSecondary
          ), style.size.getSubtitleTextStyle()
        )
      }
    }
  }
}
