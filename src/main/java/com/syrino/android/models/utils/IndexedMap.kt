package com.syrino.android.models.utils

import app.util.ReadOnlyIterator

/**
 * A map from string keys to values that keeps the order of first insertion, so each entry can
 * also be read by its position.
 */
class IndexedMap<T> : Iterable<T> {

    private val keys = ArrayList<String>()
    private val values = HashMap<String, T>()

    val size: Int
        get() = keys.size

    operator fun get(index: Int): T? = keys.getOrNull(index)?.let { values[it] }

    operator fun get(key: String): T? = values[key]

    /** Sets the value; a new key goes at the end, an existing one keeps its position. */
    operator fun set(key: String, value: T) {
        if (!values.containsKey(key)) keys.add(key)
        values[key] = value
    }

    operator fun contains(key: String): Boolean = values.containsKey(key)

    /** The position of [key], -1 when it is not in the map. */
    fun indexAtKey(key: String): Int = keys.indexOf(key)

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<T> = ReadOnlyIterator(this) as Iterator<T>
}
