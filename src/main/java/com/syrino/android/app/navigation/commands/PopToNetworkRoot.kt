/*
 * Describes a request to pop back to the network root. It has no fields of its own and asks to be
 * handled by the main tab.
 */
package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class PopToNetworkRoot(
    onSuccess: MNAction = NumberedAction(10),
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand
{
    override fun shouldBeHandledByMainTab(): Boolean = true
}
