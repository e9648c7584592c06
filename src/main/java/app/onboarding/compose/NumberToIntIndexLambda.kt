package app.onboarding.compose

/**
 * Function that converts a [Number] to an [Int].
 */
object NumberToIntIndexLambda : (Number) -> Int {
    /**
     * Same truncation as NumberToIntLambda; fractional parts are dropped, not rounded.
     */
    override fun invoke(number: Number): Int {
        return number.toInt()
    }
}
