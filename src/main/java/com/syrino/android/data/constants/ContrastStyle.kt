package com.syrino.android.data.constants

/**
 * How content contrasts with what is behind it: the app default, a light or dark surface, or the
 * space's theme colour.
 */
enum class ContrastStyle
{
    DEFAULT,
    LIGHT,
    DARK,
    THEME
}
