/*
 * Describes a request to open management settings for the space with the given id. It reports
 * through the inherited callbacks and asks to be handled by the main tab.
 */
package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToSpaceManagementSettings(
        val spaceId : Long,
        onSuccess: MNAction = NumberedAction(7),
        onError: MNConsumer<CommandError>? = null)
    : NavigationCommand(onSuccess, onError),
        SolmeBexNavigationCommand
{
    override fun shouldBeHandledByMainTab(): Boolean = true
}
