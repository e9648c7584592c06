/*
 * Describes a request to open personal settings. Like NavigateToNetworkSettings, it has no body
 * and implements only NetworkNavigationCommand among the marker interfaces.
 */
package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToPersonalSettings(
    onSuccess: MNAction = NumberedAction(5),
    onError : MNConsumer<CommandError>? = null
    ) : NavigationCommand(onSuccess, onError),
    NetworkNavigationCommand
