package com.syrino.android.ui.compose.components.title

/** The colours of a title bar: white, dark grey, the theme's surface, or none of its own. */
enum class ColorStyle {
    LIGHT,
    DARK,
    SEMANTIC,
    TRANSPARENT,
}
