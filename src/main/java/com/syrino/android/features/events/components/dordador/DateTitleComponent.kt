/*
 * Draws a square calendar tile with a date's upper-cased short month above its day of month. The
 * first overload turns a style and a size into the tile's optional border and background, minimum
 * side and two text styles. The second overload picks the style from an RSVP and the date, then
 * delegates to the first.
 */
package com.syrino.android.features.events.components.dordador

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.time.ZonedDateTime

@Composable
fun DordaDorComponent(
    date: ZonedDateTime,
    style: DordaDorStyle,
    size: DordaDorSize,
    modifier: Modifier = Modifier,
) {
    // Border and background are both optional on a style, so each is added behind its own null
    // check; FILLED and GREY get only a background, BORDER only a border.
    modifier
        .conditional(style.borderColor != null) {
            border(width = 1.dp, color = style.borderColor!!())
        }
        .conditional(style.backgroundColor != null) {
            background(color = style.backgroundColor!!())
        }
        .sizeIn(minWidth = size.minSize, minHeight = size.minSize)
        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // Square the tile using the larger of its two sides
            val side = maxOf(placeable.width, placeable.height)
            // The content is centred in the square, so a 40 by 56 placeable gives a side of 56 and
            // is placed at x 8, y 0.
            layout(side, side) {
                placeable.placeRelative((side - placeable.width) / 2, (side - placeable.height) / 2)
            }
        }
        .also {
            // The finished modifier chain becomes the column's modifier, so the tile's size,
            // colors and squaring wrap both texts.
            Column(
                modifier = it,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The month text is upper-cased after formatting, so the casing does not depend on
                // the pattern.
                TextComponent(
                    model = TextModel(
                        text = date
                            .format(DateTimeFormat.Fixed.MONTH_SHORT.newFormat)
                            .toMNString()
                            .withUpperCase(),
                        textColor = style.textColor()
                    ),
                    style = size.monthTextStyle()
                )

                TextComponent(
                    model = TextModel(
                        text = date.format(DateTimeFormat.Fixed.DAY_OF_MONTH.newFormat).toMNString(),
                        textColor = style.textColor()
                    ),
                    style = size.dayTextStyle()
                )
            }
        }
}

@Composable
fun DordaDorComponent(
    date: ZonedDateTime,
    rsvpResponse: RsvpResponse,
    size: DordaDorSize,
    modifier: Modifier = Modifier,
) {
    // GREY is never picked here, so it only appears when a caller passes the style directly.
    val style = when(rsvpResponse) {
        // A YES gets the filled style only once the date is before the current time; a YES for a
        // future date stays bordered.
        RsvpResponse.YES -> if (date.isBefore(ZonedDateTime.now()))
            DordaDorStyle.FILLED
        else
            DordaDorStyle.BORDER

        // Every other response uses the border style
        else -> DordaDorStyle.BORDER
    }
    DordaDorComponent(
        date,
        style,
        size,
        modifier
    )
}

@Composable
@Preview
fun DordaDorComponentPreview() {
    MNTheme {
        Column {
            // Stacks one Default-size tile for the current date per style, so every color scheme
            // can be compared at once.
            DordaDorStyle.entries.forEach { style ->
                DordaDorComponent(
                    date = ZonedDateTime.now(),
                    style = style,
                    size = DordaDorSize.Default
                )
            }
        }
    }
}
