/*
 * Mutable tokenizing state: characters collect in buffer, and flushToken moves them into tokens
 * paired with a position.
 */
package text.tokenizer

class TokenBuilder(input: String) {
    val buffer = StringBuilder()
    val tokens = ArrayList<Pair<String, Int>>() // (text, position)
    var position = 0
    var escaped = false
    var quoted = false

    /**
     * An empty buffer is skipped, so repeated flushes add no empty tokens; each stored position is
     * the caller's endPosition.
     */
    fun flushToken(endPosition: Int) {
        if (buffer.isNotEmpty()) {
            tokens.add(buffer.toString() to endPosition)
            buffer.clear()
        }
    }
}
