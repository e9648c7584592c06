/*
 * Parameterless callback whose invoke does nothing, usable wherever a () -> Unit is required.
 */
package app.ui.infiniteloading

object NoOpUnitLambda : () -> Unit {
    override fun invoke() {}
}
