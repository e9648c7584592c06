/*
 * Defines the three file-attachment sizes as singletons with fixed dimensions. Size-dependent text
 * styles are picked from the theme's new typography. Small uses the smaller title and label
 * styles, while Medium and Large share the medium ones.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

sealed interface FileAttachmentSize {
  val minWidth: Dp
  val cornerRadius: Dp
  val iconSize: Dp
  val padding: Dp

  @Composable
  fun getFilenameTextStyle(): MNTextStyle {
    // The when has no else branch, so adding a new size object to this sealed interface breaks
    // compilation until both style functions handle it.
    return when (this) {
      Small -> MNTheme.newTypography.titleSmall
      Medium, Large -> MNTheme.newTypography.titleMedium
    }
  }

  @Composable
  fun getSubtitleTextStyle(): MNTextStyle {
    return when (this) {
      Small -> MNTheme.newTypography.labelSmall
      Medium, Large -> MNTheme.newTypography.labelMedium
    }
  }

  /**
   * Small matches Medium in width, radius and icon size. Only its 8dp padding and its smaller text
   * styles differ.
   */
  object Small: FileAttachmentSize {
    override val minWidth = 280.dp
    override val cornerRadius = 8.dp
    override val iconSize = 32.dp
    override val padding = 8.dp
  }

  object Medium: FileAttachmentSize {
    override val minWidth = 280.dp
    override val cornerRadius = 8.dp
    override val iconSize = 32.dp
    override val padding = 12.dp
  }

  /**
   * Large differs from Medium only by its wider 328dp minimum width. Padding, radius and icon size
   * stay the same.
   */
  object Large: FileAttachmentSize {
    override val minWidth = 328.dp
    override val cornerRadius = 8.dp
    override val iconSize = 32.dp
    override val padding = 12.dp
  }
}
