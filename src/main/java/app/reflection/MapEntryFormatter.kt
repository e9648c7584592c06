/*
 * Turns a map entry into "key=value" text and prints array values by content, so an IntArray
 * holding 1 and 2 gives "key=[1, 2]". The key must be a String or the cast throws, and a null
 * value prints as "null".
 */
package app.reflection

private object MapEntryFormatter : (Map.Entry<*, *>) -> String {
    override fun invoke(entry: Map.Entry<*, *>): String {
        val key = entry.key as String
        val value = entry.value

        val string = when (value) {
            is BooleanArray -> value.contentToString()
            is CharArray -> value.contentToString()
            is ByteArray -> value.contentToString()
            is ShortArray -> value.contentToString()
            is IntArray -> value.contentToString()
            is FloatArray -> value.contentToString()
            is LongArray -> value.contentToString()
            is DoubleArray -> value.contentToString()
            is Array<*> -> value.contentToString()
            else -> value.toString()
        }

        return "$key=$string"
    }
}
