package com.syrino.android.data.constants

/**
 * Colour schemes of a title bar.
 */
enum class TitleColorStyle
{
    DEFAULT,
    DEFAULT_LIGHT,
    DEFAULT_DARK,
    DEFAULT_DEBUG,
    DEFAULT_TRANSPARENT,
    THEME,
    THEME_BUTTON,
    CUSTOM_LIGHT,
    CUSTOM_DARK
}
