package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme

/** An icon button's square side, its icon's size and its corner radius, read from the theme. */
@Immutable
enum class IconButtonSize(
  val size: Dp,
  val iconSize: Dp,
  val cornerRadius: @Composable () -> Dp,
) {
  Large(48.dp, 24.dp, { MNTheme.radii.small }),
  Medium(40.dp, 24.dp, { MNTheme.radii.small }),
  Small(32.dp, 20.dp, { MNTheme.radii.small }),
  Tiny(24.dp, 16.dp, { MNTheme.radii.small }),
}

/** The sizes of a filled icon button, matching the simple button's heights. */
@Immutable
enum class FilledIconButtonSize(
  val size: Dp,
  val iconSize: Dp,
  val cornerRadius: @Composable () -> Dp,
) {
  Large(48.dp, 24.dp, { MNTheme.radii.small }),
  Medium(40.dp, 24.dp, { MNTheme.radii.small }),
  Small(32.dp, 16.dp, { MNTheme.radii.small }),
  Tiny(24.dp, 16.dp, { MNTheme.radii.small }),
}
