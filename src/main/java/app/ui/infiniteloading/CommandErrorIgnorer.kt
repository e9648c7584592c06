/*
 * Discards every CommandError passed to it, so a caller can supply an error handler that does
 * nothing.
 */
package app.ui.infiniteloading

import com.syrino.android.app.network.CommandError

internal val CommandErrorIgnorer: (CommandError) -> Unit = {}
