package com.syrino.android.ui.views

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ListAdapter

/**
 * A horizontally scrolling row of an adapter's views. Every item's view is built (for the short
 * lists it is used with) and rebuilt when the adapter's data changes.
 */
open class HorizontalListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    protected val itemContainer = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var adapter: ListAdapter? = null
    private val observer = object : DataSetObserver() {
        override fun onChanged() = fillItems()
        override fun onInvalidated() = fillItems()
    }

    init {
        isHorizontalScrollBarEnabled = false
        addView(itemContainer)
    }

    fun setAdapter(adapter: ListAdapter?) {
        this.adapter?.unregisterDataSetObserver(observer)
        this.adapter = adapter
        adapter?.registerDataSetObserver(observer)
        fillItems()
    }

    fun getAdapter(): ListAdapter? = adapter

    private fun fillItems() {
        itemContainer.removeAllViews()
        val source = adapter ?: return
        for (position in 0 until source.count) {
            itemContainer.addView(source.getView(position, null, itemContainer))
        }
        onItemsFilled()
    }

    /** Called after the item views have been rebuilt. */
    protected open fun onItemsFilled() = Unit
}
