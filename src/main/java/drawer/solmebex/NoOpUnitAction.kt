/*
 * A shared no-argument callback that does nothing and returns Unit.
 */
package drawer.solmebex

object NoOpUnitAction : () -> Unit {
    override fun invoke() = Unit
}
