/*
 * Does nothing when called; the preview's first row passes it first.
 */
package app.webui.nav

internal object NoOpCallbackM : () -> Unit { override fun invoke() {} }
