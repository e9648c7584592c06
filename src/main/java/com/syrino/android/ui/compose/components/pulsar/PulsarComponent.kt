/*
 * Draws a pulsing marker: a solid centre circle and, behind it, rings that grow from the start
 * radius to four times it while fading out, restarting forever. Pulsar asks pulsarBuilder for one
 * animated ring per pulse, staggered by the speed's delay. On each recomposition it redraws every
 * ring from the returned radius and alpha.
 */
package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toPx
import com.syrino.android.ui.compose.MNPreview
import com.syrino.android.ui.compose.util.toDp
import kotlinx.coroutines.delay

@Composable
fun Pulsar(
    style: PulsarStyle,
    modifier: Modifier = Modifier,
    model: PulsarModel = PulsarModel()
) {
    val maxRadius = style.pulsarStartRadius * 4
    // For a start radius of 10.dp, rings reach 40.dp and the box is 80.dp, so the largest ring
    // fits.
    val boxSize = maxRadius * 2

    // With SLOW this makes four rings that start after 0, 750, 1500 and 2250 ms.
    val pulsarStates = List(model.speed.pulsesPerCycle) {
        pulsarBuilder(
            maxPulsarRadius = maxRadius,
            startingPulsarRadius = style.pulsarStartRadius,
            duration = model.speed.duration,
            delay = model.speed.delay * it
        )
    }

    Box(
        modifier = modifier
            .size(boxSize),
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier,
            onDraw = {
                pulsarStates.forEach { state ->
                    drawCircle(
                        style.pulsarColor,
                        radius = state.radius.toPx(),
                        alpha = state.alpha
                    )
                }
            }
        )
        // drawCircle without a radius uses half the canvas size, so this fills a circle of exactly
        // the start radius.
        Canvas(
            modifier = Modifier.size(style.pulsarStartRadius * 2),
            onDraw = {
                drawCircle(style.pulsarColor)
            }
        )
    }
}

@MNPreview
@Composable
fun PulsarPreview() = MNTheme {
    Pulsar(
        style = PulsarStyle(),
    )
}

@Composable
fun pulsarBuilder(
    maxPulsarRadius: Dp,
    startingPulsarRadius: Dp,
    duration: Int,
    delay: Long = 0
): PulsarState {
    val startingRadiusPx = startingPulsarRadius.toPx()
    val maxRadiusPx = maxPulsarRadius.toPx()

    // The Animatables are remembered without keys, so they keep the pixel values from the first
    // composition.
    val circleRadius = remember {
        Animatable(startingRadiusPx)
    }
    val alpha = remember {
        Animatable(1f)
    }

    // Keyed on the remembered Animatable, so the effect starts once. After the stagger delay the
    // radius runs to the maximum in duration ms, then jumps back, and animateTo never returns.
    LaunchedEffect(circleRadius) {
        delay(delay)
        circleRadius.animateTo(
            targetValue = maxRadiusPx,
            animationSpec = infiniteRepeatable(
                animation = tween(duration),
                repeatMode = RepeatMode.Restart
            )
        )
    }

    LaunchedEffect(alpha) {
        delay(delay)
        alpha.animateTo(
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = tween(duration),
                repeatMode = RepeatMode.Restart
            )
        )
    }
    // Reading value here makes the caller recompose on every animation frame.
    return PulsarState(radius = circleRadius.value.toDp(), alpha = alpha.value)
}
