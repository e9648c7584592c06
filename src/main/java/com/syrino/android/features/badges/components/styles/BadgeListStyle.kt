package com.syrino.android.features.badges.components.styles

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/** How a row of the badge list looks: its title text and the space around and inside it. */
interface BadgeListStyle {
    @Composable
    fun titleTextStyle(): MNTextStyle

    @Composable
    fun itemSpacing(): Dp
}

class DefaultBadgeListStyle : BadgeListStyle {
    @Composable
    override fun titleTextStyle(): MNTextStyle = MNTheme.newTypography.titleSmall

    @Composable
    override fun itemSpacing(): Dp = MNTheme.spaces.spacing200
}
