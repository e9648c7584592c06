/*
 * Half-open range over a Comparable type that excludes its end, with equality and hashing based on
 * its bounds.
 */
package kotlin.ranges

/** Open-ended range of comparable values. */
internal class OpenEndComparableRange<T : Comparable<T>>(override val start: T, override val endExclusive: T) : OpenEndRange<T> {
    /**
     * All empty ranges are equal, e.g. 3..<3 equals 7..<1, so they all hash to -1.
     */
    override fun equals(other: Any?): Boolean = other is OpenEndComparableRange<*>
            && (isEmpty() && other.isEmpty() ||
            start == other.start && endExclusive == other.endExclusive)
    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * start.hashCode() + endExclusive.hashCode()
    override fun toString(): String = "$start..<$endExclusive"
}
