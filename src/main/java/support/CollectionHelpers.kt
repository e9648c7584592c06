package support

/** List helpers for ListData. */
object CollectionHelpers {
    /** The element [fromEnd] places from the end (1 is the last); throws on a list that is too short. */
    @JvmStatic
    fun <E> getFromEnd(items: List<E>, fromEnd: Int): E = items[items.size - fromEnd]
}
