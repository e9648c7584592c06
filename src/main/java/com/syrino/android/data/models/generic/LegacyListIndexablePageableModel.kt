package com.syrino.android.data.models.generic

import com.syrino.android.data.contracts.LegacyIndexablePageableModel

/**
 * A LegacyIndexablePageableModel over a plain list; subclasses fetch pages into items.
 */
abstract class LegacyListIndexablePageableModel<T> : LegacyIndexablePageableModel<T>
{
    val items: MutableList<T> = ArrayList()

    override val count: Int get() = items.size

    override fun clear() = items.clear()
    override fun getItem(index: Int): T = items[index]
    override fun getItemPosition(item: T): Int = items.indexOf(item)
    override fun iterator(): Iterator<T> = items.iterator()
}
