package com.syrino.android.features.profile.models

/** State of the about-me assistant button on the profile edit screen. */
sealed class GeneratedAboutMeState {
    /** Nothing generated yet; a click starts fetching the about-me questions. */
    data class Default(val onClick: suspend () -> Unit) : GeneratedAboutMeState()

    /** The questions are being fetched. */
    data object Loading : GeneratedAboutMeState()

    /** The questions arrived; a click shows the suggestion screen. */
    data class Success(val onClick: () -> Unit) : GeneratedAboutMeState()

    /** A generated about-me text was accepted; the button is hidden. */
    data object Complete : GeneratedAboutMeState()
}
