/*
 * Describes a request to open network settings. Unlike most commands here, it has no body, does
 * not override shouldBeHandledByMainTab and is not a SolmeBexNavigationCommand.
 */
package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToNetworkSettings(
    onSuccess: MNAction = NumberedAction(4),
    onError : MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError),
    NetworkNavigationCommand
