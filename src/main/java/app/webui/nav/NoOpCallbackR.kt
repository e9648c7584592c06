/*
 * An empty callback; the preview's second row passes it as second callback.
 */
package app.webui.nav

internal object NoOpCallbackR : () -> Unit { override fun invoke() {} }
