package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** Opens the creation of a flex space collection; the activity handles it. */
class NavigateToCreateCollection(
    onSuccess: MNAction = NumberedAction(6),
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand
