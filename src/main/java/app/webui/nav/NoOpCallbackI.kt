/*
 * Does nothing when invoked; it is the first callback of the preview's last row.
 */
package app.webui.nav

internal object NoOpCallbackI : () -> Unit { override fun invoke() {} }
