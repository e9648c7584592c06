package util

/** Collection helpers of BadgeClickHandler's type code. */
object CollectionsKt {
    /** The iterable's size when it is a Collection, else [default]; for sizing a new list. */
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}

object ListBuilder {
    @JvmStatic
    fun <T> listOf(element: T): List<T> = java.util.Collections.singletonList(element)
}

object SetFactory {
    @JvmStatic
    fun <T> emptySet(): Set<T> = kotlin.collections.emptySet()
}
