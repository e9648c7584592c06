package app.onboarding.compose

/**
 * Function that converts a [Number] to an [Int].
 */
object NumberToIntLambda : (Number) -> Int {
    /**
     * Truncates toward zero for floating values, e.g. 2.9 gives 2 and -2.9 gives -2.
     */
    override fun invoke(number: Number): Int {
        return number.toInt()
    }
}
