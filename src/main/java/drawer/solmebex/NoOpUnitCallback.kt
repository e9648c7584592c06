/*
 * A shared no-argument callback whose invocation does nothing and returns Unit.
 */
package drawer.solmebex

object NoOpUnitCallback : () -> Unit {
    override fun invoke() = Unit
}
