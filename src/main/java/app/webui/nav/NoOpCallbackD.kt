/*
 * A zero-argument function object; invoking it does no work at all.
 */
package app.webui.nav

internal object NoOpCallbackD : () -> Unit { override fun invoke() {} }
