/*
 * Closed range over a Comparable type, with equality and hashing based on its bounds.
 */
package kotlin.ranges

/** Closed range of comparable values. */
internal class ClosedComparableRange<T : Comparable<T>>(override val start: T, override val endInclusive: T) : ClosedRange<T> {
    /**
     * All empty ranges are equal, e.g. 5..1 equals 9..2, so they all hash to -1.
     */
    override fun equals(other: Any?): Boolean = other is ClosedComparableRange<*>
            && (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)
    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    override fun toString(): String = "$start..$endInclusive"
}
