/*
 * A no-op function object, passed first among the preview's second-row callbacks.
 */
package app.webui.nav

internal object NoOpCallbackQ : () -> Unit { override fun invoke() {} }
