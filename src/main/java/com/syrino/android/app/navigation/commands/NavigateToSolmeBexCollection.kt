/*
 * Describes a request to open the collection with the given id. Success or failure is reported
 * through the inherited NavigationCommand callbacks, and the command asks to be handled by the
 * main tab.
 */
package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToSolmeBexCollection(val collectionId: Long,
                                    onSuccess: MNAction = NumberedAction(1),
                                    onError : MNConsumer<CommandError>? = null)
    : NavigationCommand(onSuccess, onError),
      SolmeBexNavigationCommand
{
    override fun shouldBeHandledByMainTab(): Boolean = true
}
