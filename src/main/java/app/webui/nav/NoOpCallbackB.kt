/*
 * A singleton callback whose invoke does nothing and returns Unit.
 */
package app.webui.nav

internal object NoOpCallbackB : () -> Unit { override fun invoke() {} }
