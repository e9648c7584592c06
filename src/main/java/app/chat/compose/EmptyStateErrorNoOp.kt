/*
 * Error callback that ignores every CommandError passed to it.
 */
package app.chat.compose

import com.syrino.android.app.network.CommandError

internal object EmptyStateErrorNoOp : (CommandError) -> Unit {
    override fun invoke(p1: CommandError) {}
}
