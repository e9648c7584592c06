package com.syrino.android.ui.decorations

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a gap of the given dimension between the rows of a vertical list; with includeEdges the
 * same gap also goes above the first row and below the last.
 */
class SpaceDecoration(@DimenRes private val spacingRes: Int, private val includeEdges: Boolean) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spacing = view.resources.getDimensionPixelSize(spacingRes)
        if (position > 0 || includeEdges) outRect.top = spacing
        if (includeEdges && position == state.itemCount - 1) outRect.bottom = spacing
    }
}
