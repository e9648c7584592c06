/*
 * A single shared no-op, usable wherever a () -> Unit is required.
 */
package app.calnorex.lambdas

object EmptyUnitAction : () -> Unit {

    override fun invoke() {}
}
