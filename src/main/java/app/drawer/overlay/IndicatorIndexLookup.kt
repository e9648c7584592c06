/*
 * Reports an index picked from the list state only when it lies outside the visible window. For
 * direction 0 the index must be past the last visible item, and for any other direction it must be
 * before the first visible item; otherwise the result is null.
 */
package app.drawer.overlay

import androidx.compose.foundation.lazy.LazyListState
import com.syrino.android.features.drawer.components.overlay.ListIndicatorOverlayState

/**
 * Derive visible boundary for indicator by checking if index exists but isn't in view
 */
internal class IndicatorIndexLookup(
    private val indexSelector: (LazyListState) -> Int?,
    private val state: ListIndicatorOverlayState,
    private val direction: Int
) : () -> Int? {
    override fun invoke(): Int? {
        return if (direction == 0) {
            indexSelector(state.listState)?.takeIf {
                // With no visible items the check fails and null is returned. For example, with
                // items 3..7 visible, a selected index of 9 returns 9 for direction 0, while 5
                // returns null.
                val visibleNewestIndex = state.listState.layoutInfo.visibleItemsInfo
                    .lastOrNull()?.index ?: return@takeIf false
                it > visibleNewestIndex
            }
        } else {
            indexSelector(state.listState)?.takeIf {
                val visibleOldestIndex = state.listState.layoutInfo.visibleItemsInfo
                    .firstOrNull()?.index ?: return@takeIf false
                it < visibleOldestIndex
            }
        }
    }
}
