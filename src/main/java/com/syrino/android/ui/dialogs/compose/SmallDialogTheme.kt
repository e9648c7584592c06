package com.syrino.android.ui.dialogs.compose

/**
 * How a SmallDialog picks light or dark: following the system, or forced either way.
 */
enum class SmallDialogTheme
{
    Default,
    Light,
    Dark
}
