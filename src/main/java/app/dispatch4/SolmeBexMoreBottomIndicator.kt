/*
 * Shows the more-activity pill tagged as the bottom overlay indicator. Its click handler is a
 * LazyScrollLauncher built from the index, scope and list state.
 */
package app.dispatch4

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

import com.syrino.android.features.indicators.components.MoreActivityPill

import kotlinx.coroutines.CoroutineScope

@Composable
fun SolmeBexMoreBottomIndicator(
    index: Int,
    scope: CoroutineScope,
    listState: LazyListState,
) {
    // The last argument is 1 here, while the top indicator passes 0.
    MoreActivityPill(
        onClick = LazyScrollLauncher(index, scope, listState, 1),
        modifier = Modifier.semantics(
            properties = OverlayBottomIndicatorSemantics,
        ),
    )
}
