package app.bignum

import com.ionspin.kotlin.bignum.integer.BigInteger

// Compares the captured value with the argument; every kind runs the same comparison.
class BigIntegerCompare(
    private val kind: Int,
    private val target: BigInteger,
) : (BigInteger) -> Int {
    /**
     * The sign is taken from target's side, so a positive result means target is greater than
     * value, not the argument.
     */
    fun compare(value: BigInteger): Int = when (kind) {
        0 -> target.compare(value)
        1 -> target.compare(value)
        else -> target.compare(value)
    }
    /**
     * Lets an instance be passed wherever a (BigInteger) -> Int function is expected.
     */
    override operator fun invoke(value: BigInteger) = compare(value)
}
