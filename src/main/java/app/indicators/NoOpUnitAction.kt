/*
 * Shared do-nothing callback for places that require a Unit-returning function.
 */
package app.indicators

object NoOpUnitAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
