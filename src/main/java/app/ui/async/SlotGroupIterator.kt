/*
 * Walks the slots of one slot-table group, from that group's data anchor up to the next group's
 * anchor. It returns itself as its own iterator, so it can be traversed only once.
 */
package app.ui.async

import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.dataAnchor

// Iterates the slots that belong to a single group of the slot table.
class SlotGroupIterator(
    val slotTable: SlotTable,
    index: Int,
) : Iterable<Any?>, Iterator<Any?> {
    val end: Int
    var cursor: Int

    init {
        cursor = dataAnchor(slotTable.groups, index)
        val i = index + 1
        // The last group has no next anchor, so its slots run to slotsSize: with 5 groups, index 4
        // ends at slotsSize.
        end = if (i < slotTable.groupsSize) {
            dataAnchor(slotTable.groups, i)
        } else {
            slotTable.slotsSize
        }
    }

    override fun hasNext(): Boolean = cursor < end

    override fun iterator(): Iterator<Any?> = this

    override fun next(): Any? {
        // A cursor outside the slots array yields null instead of throwing.
        val value = if (cursor in slotTable.slots.indices) {
            slotTable.slots[cursor]
        } else {
            null
        }
        cursor++
        return value
    }
}
