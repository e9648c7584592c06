package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.midetec.api.SolmeBexCollection

/** Opens the creation of a flex space, in the given collection if any; the activity handles it. */
class NavigateToCreateSolmeBex(
    solmeBexCollection: SolmeBexCollection? = null,
    followUpAction: MNAction = NumberedAction(7),
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(followUpAction, onError),
    SolmeBexNavigationCommand {
    val collection: SolmeBexCollection? = solmeBexCollection
}
