/*
 * A singleton callback with an empty body; each call returns immediately.
 */
package app.webui.nav

internal object NoOpCallbackE : () -> Unit { override fun invoke() {} }
