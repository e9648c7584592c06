/*
 * Shared no-argument function whose invocation has no effect and returns Unit.
 */
package app.drawer.overlay

internal object NoOpUnitFunction : () -> Unit {
    override fun invoke() {}
}
