package com.syrino.android.ui.fragments.constants

/**
 * The activity a screen belongs in; NONE shows it in whichever activity is current.
 */
enum class ScreenContext
{
    NONE,
    MAIN,
    LIVE,
    MEDIA
}
