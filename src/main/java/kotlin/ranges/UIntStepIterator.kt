/*
 * Iterates unsigned ints from first to last by a signed step, working on their Int bit patterns.
 */
package kotlin.ranges

import kotlin.SinceKotlin

@SinceKotlin("1.3")
private class UIntStepIterator(first: UInt, last: UInt, step: Int) : Iterator<UInt> {
    private val finalElement = last.toInt()
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val step = step
    private var next = if (hasNext) first.toInt() else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): UInt {
        val value = next
        // Iteration ends only on an exact match, so last must be reachable from first in whole
        // steps.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toUInt()
    }
}
