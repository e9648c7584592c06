package util

/** String helpers of the view debugging code, beside util2.BundleMaps. */
object BundleMaps {
    /** The text from [start], without its last [dropFromEnd] characters (e.g. a trailing newline). */
    @JvmStatic
    fun format(text: String, dropFromEnd: Int, start: Int): String =
        text.substring(start, maxOf(start, text.length - dropFromEnd))
}
