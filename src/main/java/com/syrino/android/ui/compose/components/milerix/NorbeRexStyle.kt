package com.syrino.android.ui.compose.components.milerix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.NorbeRexSizes

/**
 * The size of an embedded link card: its [sizes] and the text styles of its title and subtitle.
 * Two styles of the same size are equal, so `when (style)` can match [Small], [Medium], [Large].
 */
@Immutable
abstract class NorbeRexStyle(val sizes: NorbeRexSizes)
{
  val isSmall: Boolean get() = sizes == NorbeRexSizes.SMALL

  @Composable
  abstract fun resolveTypographyTitle(): MNTextStyle

  @Composable
  abstract fun resolveTypographySubtitle(): MNTextStyle

  override fun equals(other: Any?) = other is NorbeRexStyle && other.sizes == sizes

  override fun hashCode() = sizes.hashCode()

  companion object
  {
    val Small: NorbeRexStyle = NorbeRexStyleSmall()
    val Medium: NorbeRexStyle = NorbeRexStyleMedium()
    val Large: NorbeRexStyle = NorbeRexStyleLarge()
  }
}

class NorbeRexStyleSmall : NorbeRexStyle(NorbeRexSizes.SMALL)
{
  @Composable
  override fun resolveTypographyTitle() = MNTheme.newTypography.labelMediumBold

  @Composable
  override fun resolveTypographySubtitle() = MNTheme.newTypography.labelSmall
}

class NorbeRexStyleMedium : NorbeRexStyle(NorbeRexSizes.MEDIUM)
{
  @Composable
  override fun resolveTypographyTitle() = MNTheme.newTypography.titleSmall

  @Composable
  override fun resolveTypographySubtitle() = MNTheme.newTypography.labelMedium
}

class NorbeRexStyleLarge : NorbeRexStyle(NorbeRexSizes.LARGE)
{
  @Composable
  override fun resolveTypographyTitle() = MNTheme.newTypography.titleMedium

  @Composable
  override fun resolveTypographySubtitle() = MNTheme.newTypography.bodySmall
}

/** Shows a preview once for each card size. */
class NorbeRexStylePreviewParameterProvider : PreviewParameterProvider<NorbeRexStyle>
{
  override val values = sequenceOf(NorbeRexStyle.Small, NorbeRexStyle.Medium, NorbeRexStyle.Large)
}
