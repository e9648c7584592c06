/*
 * Error handler that accepts a CommandError and ignores it.
 */
package app.ui.infiniteloading

import com.syrino.android.app.network.CommandError

object IgnoreCommandErrorLambda : (CommandError) -> Unit {
    override fun invoke(error: CommandError) {}
}
