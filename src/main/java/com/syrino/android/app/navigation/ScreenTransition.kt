package com.syrino.android.app.navigation

/** The way a flow moved to its current screen: on to the next one, or back to the one before. */
enum class ScreenTransition {
    FORWARD,
    BACKWARD,
}
