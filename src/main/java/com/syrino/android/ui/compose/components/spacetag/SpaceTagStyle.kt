package com.syrino.android.ui.compose.components.spacetag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.SpaceTagSizes

/** How big a space tag is drawn: the row height, the avatar's size and the label's text style. */
@Immutable
abstract class SpaceTagStyle(val sizes: SpaceTagSizes, val avatarSize: Dp)
{
  @Composable
  abstract fun resolveTypography(): MNTextStyle
}

class SpaceTagStyleSmall : SpaceTagStyle(SpaceTagSizes.SMALL, 16.dp)
{
  @Composable
  override fun resolveTypography() = MNTheme.newTypography.labelSmall
}

class SpaceTagStyleMedium : SpaceTagStyle(SpaceTagSizes.MEDIUM, 20.dp)
{
  @Composable
  override fun resolveTypography() = MNTheme.newTypography.labelMedium
}
