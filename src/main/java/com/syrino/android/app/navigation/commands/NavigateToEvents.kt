package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.EventListType

/** Opens a space's events tab on the given list ("upcoming" when none), in the main tab. */
class NavigateToEvents(
    val spaceId: Long,
    @EventListType tabType: String? = null,
    successCallback: MNAction = NumberedAction(10),
    errorCallback: MNConsumer<CommandError>? = null,
) : NavigationCommand(successCallback, errorCallback),
    SolmeBexNavigationCommand,
    NetworkNavigationCommand {

    constructor(spaceId: Long, followUpAction: MNAction) : this(spaceId, null, followUpAction, null)

    @EventListType
    val listType: String? = tabType

    override fun shouldBeHandledByMainTab(): Boolean = true
}
