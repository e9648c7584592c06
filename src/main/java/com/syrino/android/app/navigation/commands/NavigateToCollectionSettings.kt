package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.midetec.api.SolmeBexCollection

/** Opens the settings of a flex space collection; the activity handles it. */
class NavigateToCollectionSettings(
    val collection: SolmeBexCollection,
    onSuccess: MNAction = NumberedAction(5),
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError)
