/*
 * Builds a collapsing toolbar layout with a freshly remembered state, the ExitUntilCollapsed
 * strategy, the preview toolbar and the twenty-row item list.
 */
package app.collapsingtoolbar.internal

import androidx.compose.runtime.Composable

import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayout
import com.syrino.android.ui.compose.components.collapsingtoolbar.ScrollStrategy
import com.syrino.android.ui.compose.components.collapsingtoolbar.rememberCollapsingToolbarLayoutState

@Composable
internal fun CollapsingToolbarPreviewContent() {
    // The arguments are positional, so their order must match the layout's parameters.
    CollapsingToolbarLayout(
        rememberCollapsingToolbarLayoutState(),
        ScrollStrategy.ExitUntilCollapsed,
        { CollapsingToolbarPreviewToolbar() },
        { CollapsingToolbarItemsContent() }
    )
}
