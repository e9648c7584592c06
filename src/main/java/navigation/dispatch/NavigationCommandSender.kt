/*
 * Wraps one navigation command and, when invoked from a coroutine, sends it on the
 * application-wide navigation bus.
 */
package navigation.dispatch

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication

internal class NavigationCommandSender(val command: NavigationCommand) {
    suspend operator fun invoke() {
        MBApplication.navigationBus.send(command)
    }
}
