/*
 * Behaves like NegateIntLambda. Int.MIN_VALUE negates back to itself through overflow.
 */
package app.drawer.overlay

internal object NegateIntLambdaAlt : (Number) -> Int {
    override fun invoke(rawValue: Number) = rawValue.toInt().unaryMinus()
}
