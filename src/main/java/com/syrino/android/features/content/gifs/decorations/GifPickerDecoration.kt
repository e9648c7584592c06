package com.syrino.android.features.content.gifs.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.extensions.resolveDimen

/** Spaces the gifs of the picker's grid apart: a small gap on every side of each gif. */
class GifPickerDecoration : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        val gap = view.resolveDimen(R.dimen.pixel_2dp)
        outRect.set(gap, gap, gap, gap)
    }
}
