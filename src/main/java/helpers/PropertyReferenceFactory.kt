package helpers

/** Value mapping for the full-screen dialog's drag. */
object PropertyReferenceFactory {
    /** Maps [value] in 0..[range] linearly onto [from]..[to]. */
    @JvmStatic
    fun interpolate(range: Float, value: Float, from: Float, to: Float): Float = from + (to - from) * (value / range)
}
