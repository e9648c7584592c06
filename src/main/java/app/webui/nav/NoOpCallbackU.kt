/*
 * Does nothing when invoked; the preview's third row passes it first.
 */
package app.webui.nav

internal object NoOpCallbackU : () -> Unit { override fun invoke() {} }
