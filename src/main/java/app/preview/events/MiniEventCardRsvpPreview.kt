/*
 * Preview composable emitting three mini event cards, all timestamped now and titled after their
 * response, covering the yes, maybe and no RSVP states; the no-RSVP case lives in a separate
 * preview.
 */
package app.preview.events

import androidx.compose.runtime.Composable
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent
import java.time.ZonedDateTime

@Composable
internal fun MiniEventCardRsvpPreview() {
    MiniEventCardComponent(
        ZonedDateTime.now(),
        RsvpResponse.YES,
        true,
        "RSVP Yes"
    )
    MiniEventCardComponent(
        ZonedDateTime.now(),
        RsvpResponse.MAYBE,
        true,
        "RSVP Maybe"
    )
    MiniEventCardComponent(
        ZonedDateTime.now(),
        RsvpResponse.NO,
        true,
        "RSVP No"
    )
}
