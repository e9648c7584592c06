/*
 * Does nothing when invoked; the preview's third row passes it second.
 */
package app.webui.nav

internal object NoOpCallbackF : () -> Unit { override fun invoke() {} }
