/*
 * An empty function object, the final callback argument of the preview's last row.
 */
package app.webui.nav

internal object NoOpCallbackL : () -> Unit { override fun invoke() {} }
