/*
 * A no-op singleton, given as the last callback in the preview's second row.
 */
package app.webui.nav

internal object NoOpCallbackT : () -> Unit { override fun invoke() {} }
