/*
 * An empty callback, passed second among the preview's fourth-row callbacks.
 */
package app.webui.nav

internal object NoOpCallbackJ : () -> Unit { override fun invoke() {} }
