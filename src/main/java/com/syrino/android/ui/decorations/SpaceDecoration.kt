package com.syrino.android.ui.decorations

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a gap of the given dimension between the rows of a list: above each row but the first when
 * the list runs vertically, before each item but the first when it runs horizontally.
 */
class SpaceDecoration(@DimenRes private val spacingRes: Int, private val isVertical: Boolean) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        if (parent.getChildAdapterPosition(view) <= 0) return
        val spacing = view.resources.getDimensionPixelSize(spacingRes)
        if (isVertical) outRect.top = spacing else outRect.left = spacing
    }
}
