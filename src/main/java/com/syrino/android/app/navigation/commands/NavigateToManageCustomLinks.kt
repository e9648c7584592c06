/*
 * Describes a request to open custom-link management and carries no data beyond the inherited
 * callbacks.
 */
package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToManageCustomLinks(
    onSuccess: MNAction = NumberedAction(2),
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand {
    /**
     * False, unlike every other override in these commands.
     */
    override fun shouldBeHandledByMainTab(): Boolean = false
}
