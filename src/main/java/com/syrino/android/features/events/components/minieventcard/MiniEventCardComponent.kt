/*
 * A Compose compact event card: a rounded, filled row with the DordaDorComponent badge on the left
 * and, to its right, a short date-time line above a title of up to two lines. The Event overload
 * maps the event's fields onto the parameter overload and wraps it in an MNTheme built from the
 * event's override theme. The preview calls the parameter overload directly with a fixed date,
 * RSVP answer and title.
 */
package com.syrino.android.features.events.components.minieventcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.clippableBackground
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.dordador.DordaDorSize
import com.syrino.android.features.events.components.dordador.DordaDorComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.time.ZonedDateTime

@Preview
@Composable
fun MiniEventCardPreview() {
    MNTheme {
        MiniEventCardComponent(
            eventDate = ZonedDateTime.now(),
            rsvpResponse = RsvpResponse.MAYBE,
            displayFlag = true,
            eventTitle = "Event title",
            modifier = Modifier.padding(MNTheme.spaces.spacing200)
        )
    }
}

@Composable
fun MiniEventCardComponent(
    event: Event,
    modifier: Modifier = Modifier
) {
    // The inner card is composed inside this theme, so it picks up the event's override theme and
    // not the surrounding one.
    MNTheme(themeData = { event.overrideTheme }) {
        // The date comes from eventStartOrDatesStart, and shouldShowLocalTimeZone becomes
        // displayFlag, which only reaches the date formatter.
        MiniEventCardComponent(
            eventDate = event.eventStartOrDatesStart,
            rsvpResponse = event.rsvpResponse,
            displayFlag = event.shouldShowLocalTimeZone(),
            eventTitle = event.name,
            modifier = modifier
        )
    }
}

@Composable
fun MiniEventCardComponent(
    eventDate: ZonedDateTime,
    rsvpResponse: RsvpResponse,
    displayFlag: Boolean,
    eventTitle: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes before the background and clip, and the padding after them. Caller
    // padding therefore sits outside the fill, and spacing100 sits inside it.
    Row(
        modifier = modifier
            .clippableBackground(
                backgroundColor = MNTheme.colors.fill,
                shape = RoundedCornerShape(MNTheme.radii.small),
            )
            .padding(MNTheme.spaces.spacing100),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge gets the same date and RSVP answer as the text column, always at
        // DordaDorSize.Default.
        DordaDorComponent(
            eventDate,
            rsvpResponse,
            DordaDorSize.Default
        )

        // spacing200 of fixed space separates the badge from the text column.
        Spacer(Modifier.width(MNTheme.spaces.spacing200))

        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // displayFlag goes straight to formatSmartDateTimeShort with the composition's
            // context. The spacing050 bottom padding is the only gap between this line and the
            // title.
            TextComponent(
                model = TextModel(
                    text = eventDate.formatSmartDateTimeShort(LocalContext.current, displayFlag),
                    textColor = MNTheme.colors.textSecondary
                ),
                style = MNTheme.newTypography.labelMedium,
                modifier = Modifier.padding(
                    bottom = MNTheme.spaces.spacing050
                )
            )

            // The title wraps to at most two lines and ends with an ellipsis when it is longer.
            TextComponent(
                model = TextModel(
                    text = eventTitle.toMNString(),
                    textColor = MNTheme.colors.textPrimary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                ),
                style = MNTheme.newTypography.body
            )
        }
    }
}
