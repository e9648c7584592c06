package com.syrino.android.features.course.components

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Once the table-of-contents rows are laid out, sizes their list to its rows, so that the list shows whole inside a
 * scrolling parent and what follows it comes right after; a list whose rows aren't all laid out keeps its minimum height
 * and scrolls them in. It follows each layout of the list's window, since a render gives the list its minimum again.
 */
class HeightManipulationListener(
    private val itemComponent: TableOfContentItemComponent,
) : ViewTreeObserver.OnGlobalLayoutListener
{
    override fun onGlobalLayout()
    {
        val recycler = itemComponent.rootView.parent as? RecyclerView ?: return
        val layoutManager = recycler.layoutManager ?: return
        if (recycler.childCount == 0 || recycler.childCount < (recycler.adapter?.itemCount ?: 0)) return
        val rowsHeight = (0 until recycler.childCount).maxOf { layoutManager.getDecoratedBottom(recycler.getChildAt(it)) +
            (recycler.getChildAt(it).layoutParams as RecyclerView.LayoutParams).bottomMargin } + recycler.paddingBottom
        // The refresh layout and the frame around the list hold its minimum height (RecyclerComponent)
        val refresh = recycler.parent as View
        val frame = refresh.parent as View
        if (frame.minimumHeight == rowsHeight) return
        refresh.minimumHeight = rowsHeight
        frame.minimumHeight = rowsHeight
        frame.requestLayout()
    }
}
