package app.onboarding.compose

/**
 * Function that converts a [Number] to an [Int].
 */
object NumberToIntLambda : (Number) -> Int {
    /**
     * Truncates toward zero for floating values, e.g. 2.9 gives 2 and -2.9 gives -2.
     */
    override fun invoke(p1: Number): Int {
        return p1.toInt()
    }
}
