/*
 * Does nothing when invoked; it is the fourth callback in the preview's first row.
 */
package app.webui.nav

internal object NoOpCallbackP : () -> Unit { override fun invoke() {} }
