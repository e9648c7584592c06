package com.syrino.android.features.midetec.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

/**
 * Spaces the rows of a collection: where the binder changes from one row to the next (a gallery
 * carousel, then joined spaces, then spaces to join) a wider gap opens above the row. Rows that
 * are not data (loaders, header, footer) get none.
 */
class SolmeBexCollectionDecoration(
    private val adapter: LegacyComponentAdapter<SearchResultData>,
    private val source: LegacyIndexablePageableModel<SearchResultData>,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val index = adapter.getDataIndex(position)
        if (index <= 0 || index >= source.count) return
        if (adapter.getItemViewType(position) != adapter.getItemViewType(adapter.getAdapterIndex(index - 1))) {
            outRect.top = view.resources.getDimensionPixelSize(R.dimen.pixel_16dp)
        }
    }
}
