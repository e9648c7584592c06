package kotlin.text

/**
 * Finds the first of the strings in [a] at or after the given index and returns
 * its index together with the length of the matched string.
 */
internal class DelimiterMatchFinder(
    @JvmField val a: List<String>,
    @JvmField val b: Boolean
) : (CharSequence, Int) -> Pair<Int, Int>? {

    fun a(receiver: CharSequence, i: Int): Pair<Int, Int>? {
        val pair = receiver.findAnyOf(a, i, ignoreCase = b)
        // Only the match length is kept, so "ab" found at index 3 gives (3, 2); no match gives
        // null.
        return if (pair != null) pair.first to pair.second.length else null
    }

    override fun invoke(o: CharSequence, o1: Int): Pair<Int, Int>? = a(o, o1)
}
