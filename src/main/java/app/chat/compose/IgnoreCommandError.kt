/*
 * Error handler that takes a CommandError and discards it without any action.
 */
package app.chat.compose

import com.syrino.android.app.network.CommandError

object IgnoreCommandError: (CommandError) -> Unit {
    override fun invoke(error: CommandError) {}
}
