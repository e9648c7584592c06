package app.onboarding.compose

/** The two stages of the onboarding chooser: the splash logo, then the chooser buttons. */
enum class AnimationState {
    Splash,
    Chooser
}
