/*
 * Describes a request to pop back to the global feed. fallbackToNetworkRoot is carried as a flag
 * for the handler.
 */
package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import kotlin.jvm.JvmOverloads

class PopToGlobalFeed @JvmOverloads constructor(
        val fallbackToNetworkRoot: Boolean = false,
        onSuccess: MNAction = NumberedAction(9),
        onError: MNConsumer<CommandError>? = null,
        showSpinner: Boolean = false
) : NavigationCommand(onSuccess, onError, showSpinner),
    SolmeBexNavigationCommand
{
    override fun shouldBeHandledByMainTab(): Boolean = true
}
