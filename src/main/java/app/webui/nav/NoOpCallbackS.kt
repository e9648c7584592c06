/*
 * Ignores every call; it is the third callback argument in the preview's second row.
 */
package app.webui.nav

internal object NoOpCallbackS : () -> Unit { override fun invoke() {} }
