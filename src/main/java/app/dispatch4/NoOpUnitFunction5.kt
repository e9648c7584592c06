/*
 * A () -> Unit callback that returns Unit and performs no action.
 */
package app.dispatch4

internal object NoOpUnitFunction5 : () -> Unit {
    override fun invoke() = Unit
}
