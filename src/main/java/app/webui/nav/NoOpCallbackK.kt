/*
 * A no-op singleton; the preview's fourth row passes it as third callback.
 */
package app.webui.nav

internal object NoOpCallbackK : () -> Unit { override fun invoke() {} }
