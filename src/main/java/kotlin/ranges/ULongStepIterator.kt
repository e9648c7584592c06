/*
 * Iterates unsigned longs from first to last by a signed step, working on their Long bit patterns.
 */
package kotlin.ranges

import kotlin.SinceKotlin

@SinceKotlin("1.3")
private class ULongStepIterator(first: ULong, last: ULong, step: Long) : Iterator<ULong> {
    private val finalElement = last.toLong()
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val step = step
    private var next = if (hasNext) first.toLong() else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): ULong {
        val value = next
        // Iteration ends only on an exact match; on an empty range, next starts at finalElement,
        // so the first call throws.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toULong()
    }
}
