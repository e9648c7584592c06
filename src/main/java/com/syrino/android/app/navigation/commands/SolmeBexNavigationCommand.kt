package com.syrino.android.app.navigation.commands

/**
 * A navigation command that the main tab's container may handle; the ones it does not handle fall
 * to the activity.
 */
interface SolmeBexNavigationCommand {
    fun shouldBeHandledByMainTab(): Boolean = false
}
