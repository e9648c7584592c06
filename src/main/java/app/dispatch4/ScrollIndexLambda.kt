/*
 * Supplies a scroll target index for the drawer list, or null, by handing off to one of two
 * compute functions chosen by mode.
 */
package app.dispatch4

import androidx.compose.foundation.lazy.LazyListState
import com.syrino.android.features.drawer.pages.NavigationDrawerState
import com.syrino.android.features.drawer.pages.computeEndIndexToScrollToo
import com.syrino.android.features.drawer.pages.computeStartIndexToScrollToo

class ScrollIndexLambda(
    private val drawerState: NavigationDrawerState,
    private val mode: Int
) : (LazyListState) -> Int? {
    override fun invoke(listState: LazyListState): Int? {
        // Mode 0 scrolls to the start index, any other mode to the end index
        return if (mode == 0) {
            // The start index is computed from drawerState alone; the list state passed in is not
            // used in this branch.
            computeStartIndexToScrollToo(
                drawerState,
            )
        } else {
            computeEndIndexToScrollToo(
                drawerState,
                listState
            )
        }
    }
}
