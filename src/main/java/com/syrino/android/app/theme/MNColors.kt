package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.syrino.android.TechDebt
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * The network theme's colors (from its [data]) as Compose colors.
 */
@Immutable
class MNThemeColors(val data: ThemeData) {
    val buttonColor: Color get() = composeColor(data.buttonColor)
    val onButtonColor: Color get() = composeColor(data.textOnButtonColor)
    val headerColor: Color get() = composeColor(data.headerColor)
    val onHeaderColor: Color get() = composeColor(data.textOnHeaderColor)
    val linkColor: Color get() = composeColor(data.linkColor)
}

private fun composeColor(color: MNColor) = Color(color.get(TechDebt.getContext()))

/**
 * The semantic colors of one palette. The fixed ones come from [StaticColors]; the theme ones
 * (button, header, link, and text on them) from the network's theme, [themeData].
 */
@Immutable
abstract class MNColors(themeData: ThemeData, val isDarkMode: Boolean) {

    val theme = MNThemeColors(themeData)

    abstract val textPrimary: Color
    abstract val textSecondary: Color
    abstract val textTertiary: Color
    abstract val textInverted: Color
    abstract val textHighEmphasis: Color
    abstract val icon: Color
    abstract val iconEmphasis: Color
    abstract val iconMuted: Color
    abstract val iconInverted: Color
    abstract val background: Color
    abstract val surface: Color
    abstract val fill: Color
    abstract val fillSecondary: Color
    abstract val fillInverted: Color
    abstract val fillHover: Color
    abstract val fillSelected: Color
    abstract val border: Color
    abstract val borderHover: Color
    abstract val backdropMobilePopup: Color

    val textPrimaryColor: Color get() = textPrimary

    val textOnImage: Color get() = StaticColors.white
    val iconOnImage: Color get() = StaticColors.white
    val fillOnImageEmphasis: Color get() = StaticColors.blackAlpha50
    val fillProfileOnImage: Color get() = StaticColors.whiteAlpha30

    val fillWarning: Color get() = WARNING
    val textWarning: Color get() = WARNING
    val borderWarning: Color get() = WARNING
    val textOnWarning: Color get() = StaticColors.white
    val iconOnWarning: Color get() = StaticColors.white

    val fillButtonTheme: Color get() = theme.buttonColor
    val iconTheme: Color get() = theme.buttonColor
    val borderActive: Color get() = theme.buttonColor
    val textOnButtonTheme: Color get() = theme.onButtonColor
    val iconOnButtonTheme: Color get() = theme.onButtonColor
    val textOnHeaderTheme: Color get() = theme.onHeaderColor
    val iconOnHeaderTheme: Color get() = theme.onHeaderColor
    val textLink: Color get() = theme.linkColor

    private companion object {
        val WARNING = Color(0xFFD92D20)
    }
}

/** The palette type whose color getters the palette preview lists. */
typealias SemanticColors = MNColors

class LightColorTheme(theme: ThemeData) : MNColors(theme, false) {
    override val textPrimary = StaticColors.grey1
    override val textSecondary = StaticColors.grey3
    override val textTertiary = StaticColors.grey4
    override val textInverted = StaticColors.white
    override val textHighEmphasis = StaticColors.black
    override val icon = StaticColors.grey3
    override val iconEmphasis = StaticColors.grey1
    override val iconMuted = StaticColors.grey5
    override val iconInverted = StaticColors.white
    override val background = StaticColors.white
    override val surface = StaticColors.white
    override val fill = StaticColors.grey8
    override val fillSecondary = StaticColors.grey7
    override val fillInverted = StaticColors.grey1
    override val fillHover = StaticColors.blackAlpha5
    override val fillSelected = StaticColors.blackAlpha10
    override val border = StaticColors.grey7
    override val borderHover = StaticColors.grey6
    override val backdropMobilePopup = StaticColors.blackAlpha50
}

class DarkColorTheme(theme: ThemeData) : MNColors(theme, true) {
    override val textPrimary = StaticColors.grey8
    override val textSecondary = StaticColors.grey5
    override val textTertiary = StaticColors.grey4
    override val textInverted = StaticColors.grey1
    override val textHighEmphasis = StaticColors.white
    override val icon = StaticColors.grey5
    override val iconEmphasis = StaticColors.grey8
    override val iconMuted = StaticColors.grey3
    override val iconInverted = StaticColors.grey1
    override val background = StaticColors.grey0
    override val surface = StaticColors.grey1
    override val fill = StaticColors.grey2
    override val fillSecondary = StaticColors.grey3
    override val fillInverted = StaticColors.grey8
    override val fillHover = StaticColors.whiteAlpha10
    override val fillSelected = StaticColors.whiteAlpha15
    override val border = StaticColors.grey2
    override val borderHover = StaticColors.grey3
    override val backdropMobilePopup = StaticColors.blackAlpha70
}
