package com.syrino.android.features.carousel.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.extensions.resolveDimen

/**
 * Spaces the cards of a horizontal carousel: the side margin before the first card and after the
 * last, and a gap between cards.
 */
class CarouselDecoration : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = view.resolveDimen(if (position == 0) R.dimen.pixel_16dp else R.dimen.pixel_10dp)
        outRect.right = if (position == count - 1) view.resolveDimen(R.dimen.pixel_16dp) else 0
    }
}
