package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.syrino.android.app.theme.MNTheme

/** The colours of a button's content and background, and its size. */
interface ButtonStyle {
    val size: ButtonSize

    @Composable
    fun computeContentColor(): Color

    @Composable
    fun computeBackgroundColor(): Color
}

interface SimpleButtonStyle : ButtonStyle {
    override val size: SimpleButtonSize
}

/** The main action: the theme's button colour. */
@Immutable
data class SimplePrimaryButtonStyle(override val size: SimpleButtonSize) : SimpleButtonStyle {
    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.theme.onButtonColor

    @Composable
    override fun computeBackgroundColor(): Color = MNTheme.colors.theme.buttonColor
}

/** A second action beside the main one: primary text on the secondary fill. */
@Immutable
data class SimpleSecondaryButtonStyle(override val size: SimpleButtonSize) : SimpleButtonStyle {
    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.textPrimary

    @Composable
    override fun computeBackgroundColor(): Color = MNTheme.colors.fillSecondary
}

/** A minor action: text in the theme's link colour, no background. */
@Immutable
data class SimpleTertiaryButtonStyle(override val size: SimpleButtonSize) : SimpleButtonStyle {
    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.theme.linkColor

    @Composable
    override fun computeBackgroundColor(): Color = Color.Transparent
}

/** A destructive action: on the warning fill. */
@Immutable
data class SimpleWarningButtonStyle(override val size: SimpleButtonSize) : SimpleButtonStyle {
    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.textOnWarning

    @Composable
    override fun computeBackgroundColor(): Color = MNTheme.colors.fillWarning
}

/** An action to take with care: warning text on the secondary fill. */
@Immutable
data class SimpleCautionButtonStyle(override val size: SimpleButtonSize) : SimpleButtonStyle {
    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.textWarning

    @Composable
    override fun computeBackgroundColor(): Color = MNTheme.colors.fillSecondary
}

/** Shows a preview once for each button size. */
class SimpleButtonSizePreviewProvider : PreviewParameterProvider<SimpleButtonSize> {
    override val values = sequenceOf(SimpleButtonSize.Large, SimpleButtonSize.Medium, SimpleButtonSize.Small, SimpleButtonSize.Tiny)
}
