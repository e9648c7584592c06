/*
 * Zero-argument callback that does nothing and returns Unit when invoked.
 */
package ui.badgebar.lambdas

/**
 * No-op thunk
 */
object NoOpUnitThunk : () -> Unit {
    override fun invoke() = Unit
}
