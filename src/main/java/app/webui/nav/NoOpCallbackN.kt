/*
 * A no-op callback, given second in the preview's first row.
 */
package app.webui.nav

internal object NoOpCallbackN : () -> Unit { override fun invoke() {} }
