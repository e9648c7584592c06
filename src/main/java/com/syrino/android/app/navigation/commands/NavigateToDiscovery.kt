package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** Opens a space's discovery tab, in the main tab. */
class NavigateToDiscovery(
    val spaceId: Long,
    successCallback: MNAction = NumberedAction(9),
    errorCallback: MNConsumer<CommandError>? = null,
) : NavigationCommand(successCallback, errorCallback),
    SolmeBexNavigationCommand,
    NetworkNavigationCommand {

    constructor(spaceId: Long, followUpAction: MNAction) : this(spaceId, followUpAction, null)

    override fun shouldBeHandledByMainTab(): Boolean = true
}
