package com.syrino.android.features.course.components

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Once the first table-of-contents row is laid out, sizes its list to hold every row at that
 * row's height, so the list shows whole inside a scrolling parent. It runs once per attachment.
 */
class HeightManipulationListener(
    private val itemComponent: TableOfContentItemComponent,
) : ViewTreeObserver.OnGlobalLayoutListener
{
    override fun onGlobalLayout()
    {
        val itemView = itemComponent.rootView
        val recycler = itemView.parent as? RecyclerView ?: return
        itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val rowCount = recycler.adapter?.itemCount ?: return
        recycler.minimumHeight = itemView.height * rowCount
    }
}
