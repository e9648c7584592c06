/*
 * Supplies a loading-placeholder brush: with shimmer on, a three-stop grey gradient whose end
 * point slides diagonally away from the origin; otherwise a fully transparent gradient. The grey
 * shades depend on the theme's dark-mode flag, so the preview renders inside MNTheme.
 */
package com.syrino.android.ui.compose

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import preview.ShimmerPreviewContent

@Composable
private fun ShimmerPreview(
    modifier: Modifier = Modifier
) = MNTheme { ShimmerPreviewContent(modifier) }

@Composable
fun shimmerBrush(showShimmer: Boolean = true): Brush {

    // Both branches return a linear gradient, so callers apply the result the same way whether or
    // not shimmer is shown.
    return if (showShimmer) {
        val colors = if (MNTheme.colors.isDarkMode) listOf(
            StaticColors.grey3,
            StaticColors.grey4,
            StaticColors.grey3
        )
        else listOf(
            StaticColors.grey6,
            StaticColors.grey7,
            StaticColors.grey6
        )

        // The animated value is read below, so each frame recomposes and rebuilds the brush.
        val transition = rememberInfiniteTransition(label = "Shimmer transition")
        // Runs from 0 to 1000 over 1500 ms, then jumps back to 0; when the value is 500, the
        // gradient ends at (500, 500).
        val translateAnimation = transition.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec = infiniteRepeatable(
                animation = tween(1500),
                repeatMode = RepeatMode.Restart
            ),
            label = "Shimmer Effect"
        )
        Brush.linearGradient(
            colors = colors,
            start = Offset.Zero,
            end = Offset(x = translateAnimation.value, y = translateAnimation.value)
        )
    } else {
        // Both stops are transparent, so this brush paints nothing visible.
        Brush.linearGradient(
            colors = listOf(Color.Transparent,Color.Transparent),
            start = Offset.Zero,
            end = Offset.Zero
        )
    }
}
