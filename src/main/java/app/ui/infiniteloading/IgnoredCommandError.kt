/*
 * Accepts a CommandError and does nothing with it; the load-more button passes it as the trigger's
 * error argument.
 */
package app.ui.infiniteloading

import com.syrino.android.app.network.CommandError

internal val IgnoredCommandError: (CommandError) -> Unit = {}
