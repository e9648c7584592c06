/*
 * Converts any Number to Int with toInt, truncating fractions, so 2.9 becomes 2.
 */
package app.drawer.overlay

internal object IntValueMapper : (Number) -> Int {
    override fun invoke(rawValue: Number) = rawValue.toInt()
}
