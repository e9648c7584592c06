/*
 * Routes navigation commands. Commands marked for the main tab make sure that tab is selected, and
 * every other command is passed to the activity's handleCommand. When no main fragment exists, the
 * command's error callback gets a generic error.
 */
package com.syrino.android.contexts

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import timber.log.Timber

suspend fun NavigationCommandHandler.invoke(command: NavigationCommand) {
    if ((command is SolmeBexNavigationCommand) && command.shouldBeHandledByMainTab()) {
        val mainFragment = FragmentNavigator.mainFragment ?: run {
            Timber.d("No MainFragment available, cannot execute navigation command!")
            // The caller is told about the failure through the command's own onError, since
            // nothing can be navigated.
            command.onError.accept(CommandError.genericError())
            return
        }
        if (!mainFragment.isMainTabSelected) {
            Timber.d("Main tab not selected, switching to it to handle: ${command}!")
            mainFragment.switchToMainTab()
        }

        // After the main tab is ensured, the handler returns and does not pass this command to
        // handleCommand.
        return
    }

    activity.handleCommand(command)
}

class NavigationCommandHandler(val activity: MainActivity)
