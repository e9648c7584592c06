/*
 * Error callback that accepts any CommandError and does nothing with it.
 */
package app.chat.compose

import com.syrino.android.app.network.CommandError

internal object ConversationStarterErrorNoOp : (CommandError) -> Unit {
    override fun invoke(p1: CommandError) {}
}
