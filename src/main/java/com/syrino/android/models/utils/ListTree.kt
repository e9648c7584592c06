package com.syrino.android.models.utils

import app.util.ReadOnlyIterator

/**
 * A list of root items, each followed by its own children, read as one flat list: an index counts
 * every root and child in order. Roots are added at the end or inserted; children go under a root
 * given by its flat index.
 */
class ListTree<T> : Iterable<T> {

    private class Entry<T>(val item: T, val isChild: Boolean)

    private val entries = ArrayList<Entry<T>>()

    val size: Int
        get() = entries.size

    operator fun get(index: Int): T = entries[index].item

    /** Adds a root at the end; returns its flat index. */
    fun add(item: T): Int {
        entries.add(Entry(item, false))
        return entries.size - 1
    }

    /** Inserts a root at the flat [index]; returns that index. */
    fun insert(index: Int, item: T): Int {
        entries.add(index, Entry(item, false))
        return index
    }

    fun getChildrenCount(parentIndex: Int): Int {
        if (parentIndex < 0) return 0
        var count = 0
        while (parentIndex + 1 + count < entries.size && entries[parentIndex + 1 + count].isChild) count++
        return count
    }

    /** Adds a child after the other children of the root at [parentIndex]; returns its flat index. */
    fun addChild(parentIndex: Int, item: T): Int = insertChild(parentIndex, getChildrenCount(parentIndex), item)

    /** Inserts a child at position [childIndex] among the children of the root at [parentIndex]. */
    fun insertChild(parentIndex: Int, childIndex: Int, item: T): Int {
        val index = parentIndex + 1 + childIndex
        entries.add(index, Entry(item, true))
        return index
    }

    fun clearChildren(parentIndex: Int) {
        repeat(getChildrenCount(parentIndex)) { entries.removeAt(parentIndex + 1) }
    }

    /** Removes the item at the flat [index]; a root goes together with its children. */
    fun removeAt(index: Int) {
        if (!entries[index].isChild) clearChildren(index)
        entries.removeAt(index)
    }

    /** Removes the child at position [childIndex] among the children of the root at [parentIndex]. */
    fun removeChild(parentIndex: Int, childIndex: Int) {
        entries.removeAt(parentIndex + 1 + childIndex)
    }

    fun clear() = entries.clear()

    /** The position of the child at the flat [index] among its root's children; -1 for a root or no item. */
    fun convertToChildIndex(index: Int): Int {
        if (index < 0 || index >= entries.size || !entries[index].isChild) return -1
        var parent = index
        while (parent > 0 && entries[parent].isChild) parent--
        return index - parent - 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<T> = ReadOnlyIterator(this) as Iterator<T>
}
