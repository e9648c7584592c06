/*
 * Supplies the error screen's resolution action from the fragment's "action" argument, with
 * RELAUNCH as the fallback.
 */
package com.syrino.android.ui.screens

class ErrorResolutionActionProvider(private val fragment: ErrorFragment) : () -> ErrorFragment.ResolutionAction {
    override fun invoke(): ErrorFragment.ResolutionAction {
        return fragment.getArgumentSafe("action", ErrorFragment.ResolutionAction.RELAUNCH)
    }
}
