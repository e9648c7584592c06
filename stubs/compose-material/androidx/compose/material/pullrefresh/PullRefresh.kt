// Stand-in for androidx.compose.material (Material 2) 1.6, built on foundation: only the members this app calls.
package androidx.compose.material.pullrefresh

import androidx.compose.animation.core.animate
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Tracks how far the content was pulled; a release past the threshold asks for a refresh. */
@ExperimentalMaterialApi
class PullRefreshState internal constructor(
    private val animationScope: CoroutineScope,
    private val onRefreshState: androidx.compose.runtime.State<() -> Unit>,
    refreshingOffset: Float,
    threshold: Float,
) {
    internal var refreshing by androidx.compose.runtime.mutableStateOf(false)
    internal var refreshingOffset by mutableFloatStateOf(refreshingOffset)
    internal var threshold by mutableFloatStateOf(threshold)
    private var distancePulled by mutableFloatStateOf(0f)
    private var adjustedPosition by mutableFloatStateOf(0f)

    val progress: Float get() = adjustedPosition / threshold

    internal val position: Float get() = adjustedPosition

    internal fun onPull(pullDelta: Float): Float {
        if (refreshing) return 0f
        val newOffset = (distancePulled + pullDelta).coerceAtLeast(0f)
        val consumed = newOffset - distancePulled
        distancePulled = newOffset
        adjustedPosition = distancePulled * 0.5f
        return consumed
    }

    internal fun onRelease(velocity: Float): Float {
        if (refreshing) return 0f
        if (adjustedPosition > threshold) onRefreshState.value()
        animateTo(0f)
        val consumed = if (distancePulled == 0f || velocity < 0f) 0f else velocity
        distancePulled = 0f
        return consumed
    }

    internal fun setRefreshingState(value: Boolean) {
        if (refreshing != value) {
            refreshing = value
            distancePulled = 0f
            animateTo(if (value) refreshingOffset else 0f)
        }
    }

    private fun animateTo(offset: Float) {
        animationScope.launch {
            animate(initialValue = adjustedPosition, targetValue = offset) { value, _ -> adjustedPosition = value }
        }
    }
}

@Composable
@ExperimentalMaterialApi
fun rememberPullRefreshState(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    refreshThreshold: Dp = 80.dp,
    refreshingOffset: Dp = 56.dp,
): PullRefreshState {
    val scope = rememberCoroutineScope()
    val onRefreshState = rememberUpdatedState(onRefresh)
    val thresholdPx: Float
    val refreshingOffsetPx: Float
    with(LocalDensity.current) {
        thresholdPx = refreshThreshold.toPx()
        refreshingOffsetPx = refreshingOffset.toPx()
    }
    val state = remember(scope) { PullRefreshState(scope, onRefreshState, refreshingOffsetPx, thresholdPx) }
    SideEffect {
        state.setRefreshingState(refreshing)
        state.threshold = thresholdPx
        state.refreshingOffset = refreshingOffsetPx
    }
    return state
}

@ExperimentalMaterialApi
fun Modifier.pullRefresh(state: PullRefreshState, enabled: Boolean = true): Modifier =
    nestedScroll(object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = when {
            !enabled -> Offset.Zero
            source == NestedScrollSource.Drag && available.y < 0 -> Offset(0f, state.onPull(available.y))
            else -> Offset.Zero
        }

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset = when {
            !enabled -> Offset.Zero
            source == NestedScrollSource.Drag && available.y > 0 -> Offset(0f, state.onPull(available.y))
            else -> Offset.Zero
        }

        override suspend fun onPreFling(available: Velocity): Velocity =
            if (enabled) Velocity(0f, state.onRelease(available.y)) else Velocity.Zero
    })

/** A round indicator that follows the pull and spins while refreshing. */
@Composable
@ExperimentalMaterialApi
fun PullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    contentColor: Color = Color(0xFF6200EE),
    scale: Boolean = false,
) {
    val indicatorSize = 40.dp
    Surface(
        modifier = modifier
            .size(indicatorSize)
            .graphicsLayer {
                translationY = state.position - indicatorSize.toPx()
                val shown = refreshing || state.position > 0f
                alpha = if (shown) 1f else 0f
                if (scale && !refreshing) {
                    val s = state.progress.coerceIn(0f, 1f)
                    scaleX = s
                    scaleY = s
                }
            },
        shape = CircleShape,
        color = backgroundColor,
        elevation = 6.dp,
    ) {
        if (refreshing) {
            CircularProgressIndicator(Modifier.padding(8.dp), color = contentColor, strokeWidth = 2.5.dp)
        } else {
            Box(Modifier.padding(8.dp)) {
                Canvas(Modifier.size(24.dp)) {
                    val stroke = 2.5.dp.toPx()
                    val d = size.minDimension - stroke
                    drawArc(
                        contentColor, -90f, 360f * state.progress.coerceIn(0f, 1f) * 0.8f, false,
                        Offset(stroke / 2, stroke / 2), Size(d, d), style = Stroke(stroke),
                    )
                }
            }
        }
    }
}
