package com.syrino.android.data.contracts

/**
 * A pageable list whose items can also be added, changed and removed one at a time; a listener
 * hears of each change with its position.
 */
interface DynamicIndexablePageableModel<T> : IndexablePageableModel<T>
{
    interface ChangeListener<T>
    {
        fun onCollectionStale()
        fun onItemAdded(item: T, position: Int)
        fun onItemChanged(item: T, position: Int)
        fun onItemRemoved(item: T, position: Int)
        // The item at position is to be drawn again as it now stands.
        fun onItemRefresh(position: Int)
    }

    fun attachDynamicChangeListener(listener: ChangeListener<T>?)
    fun signalCollectionStale()
    fun dynamicAdd(item: T, forceAdd: Boolean = false)
    fun dynamicRefresh(item: T)
    fun dynamicRemove(item: T)
}
