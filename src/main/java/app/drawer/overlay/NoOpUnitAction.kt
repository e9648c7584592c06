/*
 * Shared no-argument action that does nothing when invoked.
 */
package app.drawer.overlay

internal object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
