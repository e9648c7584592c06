/*
 * Truncates a Number to Int and then negates it, so 3.8 gives -3.
 */
package app.drawer.overlay

internal object NegateIntLambda : (Number) -> Int {
    override fun invoke(rawValue: Number) = rawValue.toInt().unaryMinus()
}
