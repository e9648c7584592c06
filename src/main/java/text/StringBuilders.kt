package text

/** builder + value + suffix, as a String (util2.BundleMaps.appendWithSuffix, for Java callers). */
object StringBuilders {
    @JvmStatic
    fun concat(builder: StringBuilder, value: Any?, suffix: String): String =
        util2.BundleMaps.appendWithSuffix(builder, value, suffix)
}
