/*
 * A no-op function object, given as the fourth callback in the preview's third row.
 */
package app.webui.nav

internal object NoOpCallbackH : () -> Unit { override fun invoke() {} }
