/*
 * Draws an indeterminate circular spinner with round caps, sized by SpinnerSize and coloured by
 * SpinnerStyle, and previews every style and size inside MNTheme.
 */
package com.syrino.android.ui.compose.components.spinner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap

import com.syrino.android.app.theme.MNTheme

@Composable
fun SpinnerComponent(
    size: SpinnerSize,
    modifier: Modifier = Modifier,
    style: SpinnerStyle = SpinnerStyle.DEFAULT
) {
    // requiredSize ignores the parent's constraints, so the spinner keeps its exact size even in a
    // smaller slot.
    CircularProgressIndicator(
        modifier = modifier
            .requiredSize(size.size),
        color = style.color(),
        // The track uses the spinner colour at reduced opacity
        backgroundColor = style.color().copy(alpha = 0.15f),
        strokeCap = StrokeCap.Round,
    )
}

@Composable
internal fun SpinnerPreview() {
    MNTheme {
        Column {
            // The preview shows one row per style, each holding every size: four styles times two
            // sizes gives eight spinners.
            SpinnerStyle.entries.forEach { style ->
                Row {
                    SpinnerSize.entries.forEach { size ->
                        SpinnerComponent(size = size, style = style)
                    }
                }
            }
        }
    }
}
