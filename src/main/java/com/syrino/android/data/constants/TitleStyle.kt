package com.syrino.android.data.constants

/**
 * Lint-only typedef of dialog title looks.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TitleStyle
{
    companion object
    {
        const val DEFAULT = 0
        const val LARGE = 1
    }
}
