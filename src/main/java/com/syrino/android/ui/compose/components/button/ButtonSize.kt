package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/** The measures every button size gives: height, side padding, corners, spinner and label style. */
@Immutable
interface ButtonSize {
    val minimumHeight: Dp
    val padding: Dp
    val cornerRadius: Dp
    val spinnerSize: Dp

    @Composable
    fun getTextStyle(): MNTextStyle

    object Large : ButtonSize {
        override val minimumHeight: Dp = 48.dp
        override val padding: Dp = 20.dp
        override val cornerRadius: Dp = 8.dp
        override val spinnerSize: Dp = 24.dp

        @Composable
        override fun getTextStyle(): MNTextStyle = MNTheme.newTypography.labelLarge
    }

    object Medium : ButtonSize {
        override val minimumHeight: Dp = 40.dp
        override val padding: Dp = 16.dp
        override val cornerRadius: Dp = 8.dp
        override val spinnerSize: Dp = 20.dp

        @Composable
        override fun getTextStyle(): MNTextStyle = MNTheme.newTypography.labelLarge
    }

    object Small : ButtonSize {
        override val minimumHeight: Dp = 32.dp
        override val padding: Dp = 12.dp
        override val cornerRadius: Dp = 6.dp
        override val spinnerSize: Dp = 16.dp

        @Composable
        override fun getTextStyle(): MNTextStyle = MNTheme.newTypography.labelMedium
    }

    object Tiny : ButtonSize {
        override val minimumHeight: Dp = 24.dp
        override val padding: Dp = 8.dp
        override val cornerRadius: Dp = 4.dp
        override val spinnerSize: Dp = 12.dp

        @Composable
        override fun getTextStyle(): MNTextStyle = MNTheme.newTypography.labelSmall
    }
}
