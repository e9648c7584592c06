package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

import app.collapsingtoolbar.internal.AlignmentParentDataModifier
import app.collapsingtoolbar.internal.CollapsingToolbarMeasurePolicy
import app.collapsingtoolbar.internal.CollapsingToolbarPreviewContent
import com.syrino.android.app.theme.MNTheme

/** The receiver of a collapsing layout's body: its children can be aligned in the whole layout. */
@Stable
interface CollapsingToolbarLayoutScope {
    fun Modifier.align(alignment: Alignment): Modifier = this.then(AlignmentParentDataModifier(alignment))
}

/** The receiver of the toolbar's children: their content can move slower than the toolbar shrinks. */
@Stable
class CollapsingToolbarScope(private val state: CollapsingToolbarState) {
    /** Moves the content up by [ratio] of the height the toolbar has collapsed by. */
    fun Modifier.parallax(ratio: Float = 0.2f): Modifier =
        graphicsLayer { translationY = -(state.maxHeight - state.height) * ratio }

    /**
     * Keeps the child at [alignment] within the toolbar's current height as it collapses and
     * expands; the child spans the toolbar's width with its content at [contentAlignment].
     */
    fun Modifier.alignment(alignment: Alignment, contentAlignment: Alignment): Modifier =
        layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            layout(placeable.width, placeable.height) {
                val toolbarWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else placeable.width
                val offset = alignment.align(
                    IntSize(placeable.width, placeable.height),
                    IntSize(toolbarWidth, state.height.coerceIn(state.minHeight, state.maxHeight)),
                    layoutDirection,
                )
                placeable.place(offset)
            }
        }.fillMaxWidth().wrapContentSize(contentAlignment)
}

private object CollapsingToolbarLayoutScopeInstance : CollapsingToolbarLayoutScope

/**
 * A toolbar over a body; the body's nested scrolling collapses and expands the toolbar as
 * [scrollStrategy] says, and unaligned body children sit right under the toolbar.
 */
@Composable
fun CollapsingToolbarLayout(
    state: CollapsingToolbarLayoutState,
    scrollStrategy: ScrollStrategy,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable CollapsingToolbarLayoutScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    val connection = remember(scrollStrategy, state) { scrollStrategy.connection(state) }
    val layoutDirection = LocalLayoutDirection.current
    Layout(
        content = {
            CollapsingToolbar(state.toolbarState, toolbar)
            CollapsingToolbarLayoutScopeInstance.body()
        },
        modifier = modifier.nestedScroll(connection).clipToBounds(),
        measurePolicy = remember(scrollStrategy, state, layoutDirection) {
            CollapsingToolbarMeasurePolicy(scrollStrategy, state.toolbarState, state, layoutDirection)
        },
    )
}

/**
 * Measures the toolbar's children: the shortest gives the collapsed height and the tallest the
 * expanded one; the toolbar is as tall as its state's height between the two and clips the rest.
 */
@Composable
private fun CollapsingToolbar(state: CollapsingToolbarState, content: @Composable CollapsingToolbarScope.() -> Unit) {
    val scope = remember(state) { CollapsingToolbarScope(state) }
    Layout(content = { scope.content() }, modifier = Modifier.clipToBounds()) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity)) }
        val minHeight = placeables.minOfOrNull { it.height } ?: 0
        val maxHeight = placeables.maxOfOrNull { it.height } ?: 0
        state.minHeight = minHeight
        state.maxHeight = maxHeight
        val height = state.height.coerceIn(minHeight, maxHeight)
        if (height != state.height) state.height = height
        val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        layout(width, height.coerceIn(constraints.minHeight, constraints.maxHeight)) {
            placeables.forEach { it.placeRelative(0, 0) }
        }
    }
}

@Composable
internal fun CollapsingToolbarLayoutPreview() {
    MNTheme { CollapsingToolbarPreviewContent() }
}
