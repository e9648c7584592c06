package kotlin.text

/**
 * Finds the first of the strings in [delimiters] at or after the given index and returns
 * its index together with the length of the matched string.
 */
internal class DelimiterMatchFinder(
    @JvmField val delimiters: List<String>,
    @JvmField val ignoreCase: Boolean
) : (CharSequence, Int) -> Pair<Int, Int>? {

    fun find(receiver: CharSequence, startIndex: Int): Pair<Int, Int>? {
        val pair = receiver.findAnyOf(delimiters, startIndex, ignoreCase = ignoreCase)
        // Only the match length is kept, so "ab" found at index 3 gives (3, 2); no match gives
        // null.
        return if (pair != null) pair.first to pair.second.length else null
    }

    override fun invoke(text: CharSequence, startIndex: Int): Pair<Int, Int>? = find(text, startIndex)
}
