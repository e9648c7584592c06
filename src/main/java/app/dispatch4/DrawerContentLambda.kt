/*
 * Renders the drawer's scrollable body as a callable composable: a LazyColumn filled by
 * NavigationDrawerLazyContent from the drawer state, then a ListIndicatorOverlay with top and
 * bottom indicators. The list and both indicators share one LazyListState, so the indicators read
 * and act on the same scroll position as the list. They also get the stored coroutine scope to
 * launch work against that state.
 */
package app.dispatch4

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_PADDING
import com.syrino.android.features.drawer.components.overlay.ListIndicatorOverlay
import com.syrino.android.features.drawer.components.overlay.ListIndicatorOverlayState
import com.syrino.android.features.drawer.pages.NavigationDrawerState
import kotlinx.coroutines.CoroutineScope

class DrawerContentLambda(
    private val lazyListState: LazyListState,
    private val indicatorOverlayState: ListIndicatorOverlayState,
    private val drawerState: NavigationDrawerState,
    private val lazyListStateCoroutineScope: CoroutineScope
) {
    @Composable
    operator fun invoke(scaffoldPadding: PaddingValues) {

        // Scaffold padding is added after filling the available space, so the list stays clear of
        // the scaffold's bars, while DRAWER_CONTENT_PADDING adds padding inside the scrolled
        // content.
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(scaffoldPadding)

        LazyColumn(
            modifier = contentModifier,

            state = lazyListState,

            contentPadding = DRAWER_CONTENT_PADDING,
            content = NavigationDrawerLazyContent(drawerState)
        )

        ListIndicatorOverlay(
            state = indicatorOverlayState,

            bottomIndicator = { SolmeBexMoreBottomIndicator(
                it,
                lazyListStateCoroutineScope,
                lazyListState
            ) },

            topIndicator = { SolmeBexMoreTopIndicator(
                it,
                lazyListStateCoroutineScope,
                lazyListState
            ) }
        )
    }
}
