/*
 * A single shared function that does nothing when invoked.
 */
package app.lambdas

object NoOpAction : () -> Unit {
    override fun invoke() { }
}
