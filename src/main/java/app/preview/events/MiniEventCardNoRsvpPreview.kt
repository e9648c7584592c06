/*
 * Preview composable that emits two mini event cards, each timestamped with the current moment,
 * one without an RSVP and one answered yes.
 */
package app.preview.events

import androidx.compose.runtime.Composable
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent
import java.time.ZonedDateTime

@Composable
internal fun MiniEventCardNoRsvpPreview() {
    MiniEventCardComponent(
        ZonedDateTime.now(),
        RsvpResponse.NONE,
        true,
        "No RSVP"
    )
    // The long title checks the layout when text exceeds the card width.
    MiniEventCardComponent(
        ZonedDateTime.now(),
        RsvpResponse.YES,
        true,
        "Event Title Very Long Going to cut off the text maybe depending on the width"
    )
}
