package com.syrino.android.features.onboarding.external.screens.start.splash.components

/** Where the splash's fade-out stands: not started, asked to begin, running, or done. */
enum class ExternalSplashAnimationState {
    NONE,
    BEGIN_FADE,
    FADING,
    COMPLETE,
}
