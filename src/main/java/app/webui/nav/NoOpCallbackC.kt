/*
 * A stateless function object that ignores every call and returns Unit.
 */
package app.webui.nav

internal object NoOpCallbackC : () -> Unit { override fun invoke() {} }
