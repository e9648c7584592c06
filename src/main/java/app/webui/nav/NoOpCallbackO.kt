/*
 * An empty singleton callback, the third callback argument of the preview's first row.
 */
package app.webui.nav

internal object NoOpCallbackO : () -> Unit { override fun invoke() {} }
