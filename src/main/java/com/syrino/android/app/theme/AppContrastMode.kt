/*
 * Maps the app's contrast choice to and from an Android night-mode integer, kept per constant as
 * uiMode, and gives each choice a readable debug label.
 */
package com.syrino.android.app.theme

import android.app.UiModeManager
import androidx.appcompat.app.AppCompatDelegate
import timber.log.Timber

enum class AppContrastMode(val uiMode: Int) {
    // Leaves the night mode to the system setting
    FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    LIGHT(UiModeManager.MODE_NIGHT_NO),
    DARK(UiModeManager.MODE_NIGHT_YES);

    companion object {
        fun getDebugString(mode: AppContrastMode) = when (mode) {
            FOLLOW_SYSTEM -> "Follow System"
            LIGHT -> "Light"
            DARK -> "Dark"
        }

        fun fromUiMode(uiMode: Int) = when (uiMode) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> FOLLOW_SYSTEM
            UiModeManager.MODE_NIGHT_YES -> DARK
            UiModeManager.MODE_NIGHT_NO -> LIGHT
            else -> {
                Timber.d("Unexpected uiMode $uiMode conversion to AppContrastMode!")
                FOLLOW_SYSTEM
            }
        }
    }
}
