package com.syrino.android.data.models.generic

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.data.contracts.IndexablePageableModel

/**
 * An IndexablePageableModel over an observable list; subclasses fetch pages into items.
 */
abstract class ListIndexablePageableModel<T> : IndexablePageableModel<T>
{
    val items: SnapshotStateList<T> = mutableStateListOf()

    override val count: Int get() = items.size

    override fun clear() = items.clear()
    override fun getItem(index: Int): T = items[index]
    override fun getItemPosition(item: T): Int = items.indexOf(item)
    override fun iterator(): Iterator<T> = items.iterator()
}
