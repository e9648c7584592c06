/*
 * Walks one source from front to back with a single cursor. Each public constructor pairs a kind
 * code with its source type, and both hasNext and next branch on that code to cast the source.
 * hasNext compares the cursor with the source's size, and next reads at the cursor and then moves
 * it forward. Callers use it like any iterator, calling hasNext before next.
 */
package app.util

import com.syrino.android.models.utils.IndexedMap
import com.syrino.android.models.utils.ListTree

import java.util.NoSuchElementException

import kotlin.collections.AbstractList

/**
 * Read-only iterator over one of several sources; [kind] selects how [source] is read.
 * Primitive arrays are iterated as their unsigned counterparts.
 */
class ReadOnlyIterator private constructor(private val kind: Int, private val source: Any) :
    Iterator<Any?> {

    /**
     * The primary constructor is private, so only the typed constructors below set a kind, and the
     * casts in hasNext and next always match the source.
     */
    companion object {
        private const val KIND_INDEXED_MAP = 0
        private const val KIND_LIST_TREE = 1
        private const val KIND_U_BYTE_ARRAY = 2
        private const val KIND_U_INT_ARRAY = 3
        private const val KIND_U_LONG_ARRAY = 4
        private const val KIND_U_SHORT_ARRAY = 5
        private const val KIND_ABSTRACT_LIST = 6
        private const val KIND_U_ARRAY = 7
    }

    constructor(map: IndexedMap<*>) : this(KIND_INDEXED_MAP, map)

    constructor(tree: ListTree<*>) : this(KIND_LIST_TREE, tree)

    constructor(array: ByteArray) : this(KIND_U_BYTE_ARRAY, array)

    constructor(array: IntArray) : this(KIND_U_INT_ARRAY, array)

    constructor(array: LongArray) : this(KIND_U_LONG_ARRAY, array)

    constructor(array: ShortArray) : this(KIND_U_SHORT_ARRAY, array)

    constructor(list: AbstractList<*>) : this(KIND_ABSTRACT_LIST, list)

    constructor(array: Array<out Any?>) : this(KIND_U_ARRAY, array)

    /**
     * Position of the next element to return; it starts at 0 and goes up by one after each
     * successful next.
     */
    private var index = 0

    /**
     * For an empty source this is false on the first call.
     */
    override fun hasNext(): Boolean = when (kind) {
        KIND_INDEXED_MAP -> index < (source as IndexedMap<*>).size
        KIND_LIST_TREE -> index < (source as ListTree<*>).size
        KIND_U_BYTE_ARRAY -> index < (source as ByteArray).size
        KIND_U_INT_ARRAY -> index < (source as IntArray).size
        KIND_U_LONG_ARRAY -> index < (source as LongArray).size
        KIND_U_SHORT_ARRAY -> index < (source as ShortArray).size
        KIND_ABSTRACT_LIST -> index < (source as AbstractList<*>).size
        else -> index < (source as Array<*>).size
    }

    override fun next(): Any? {
        return when (kind) {
            // The element read here must not be null, because the !! throws on a null.
            KIND_INDEXED_MAP -> ((source as IndexedMap<*>)[index++])!!
            KIND_LIST_TREE -> (source as ListTree<*>)[index++]
            // The four primitive branches check bounds before advancing, so a call past the end
            // throws with the index as its message and leaves index where it was; for example,
            // byte -1 is returned as UByte 255.
            KIND_U_BYTE_ARRAY -> {
                val idx = index
                val arr = source as ByteArray
                if (idx >= arr.size) throw NoSuchElementException(index.toString())
                ++index
                arr[idx].toUByte()
            }
            KIND_U_INT_ARRAY -> {
                val idx = index
                val arr = source as IntArray
                if (idx >= arr.size) throw NoSuchElementException(index.toString())
                ++index
                // For example, Int -1 is returned as UInt 4294967295.
                arr[idx].toUInt()
            }
            KIND_U_LONG_ARRAY -> {
                val idx = index
                val arr = source as LongArray
                if (idx >= arr.size) throw NoSuchElementException(index.toString())
                ++index
                arr[idx].toULong()
            }
            KIND_U_SHORT_ARRAY -> {
                val idx = index
                val arr = source as ShortArray
                if (idx >= arr.size) throw NoSuchElementException(index.toString())
                ++index
                arr[idx].toUShort()
            }
            KIND_ABSTRACT_LIST -> {
                // This calls hasNext, which for this kind compares index with the list's size.
                if (hasNext()) {
                    (source as AbstractList<*>)[index++]
                } else throw NoSuchElementException()
            }
            else -> {
                // The array's own bounds check decides here; if it fails, the increment is undone,
                // so index stays equal to the size and hasNext stays false.
                try {
                    (source as Array<*>)[index++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    --index
                    throw NoSuchElementException(e.message)
                }
            }
        }
    }
}
