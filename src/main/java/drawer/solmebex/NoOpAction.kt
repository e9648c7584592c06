/*
 * Shared callback that does nothing, for places that need an action lambda.
 */
package drawer.solmebex

internal object NoOpAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
