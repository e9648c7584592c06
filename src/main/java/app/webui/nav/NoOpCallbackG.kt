/*
 * An empty callback; the preview's third row passes it as third callback.
 */
package app.webui.nav

internal object NoOpCallbackG : () -> Unit { override fun invoke() {} }
