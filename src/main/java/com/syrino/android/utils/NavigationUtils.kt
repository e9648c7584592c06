package com.syrino.android.utils

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.launch
import navigation.dispatch.NavigationCommandSender

/** Hands [command] to the app's navigation bus from anywhere; it is delivered on the main scope. */
fun sendNavigationCommand(command: NavigationCommand) {
    MBApplication.scope.launch { NavigationCommandSender(command)() }
}

@JvmName("sendNavigationCommandOf")
fun NavigationCommand.sendNavigationCommand() = sendNavigationCommand(this)
