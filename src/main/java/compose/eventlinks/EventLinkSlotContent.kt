package compose.eventlinks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponent
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyleSmall

/**
 * Composable slot body for an event embedded link; kind picks which slot is drawn: 0 the
 * thumbnail, 1 the title and subtitle, anything else the space tag.
 */
class EventLinkSlotContent(
    val model: EventNorbeRexModel,
    val kind: Int
) : (NorbeRexScope, Composer, Int) -> Unit {
    override fun invoke(scope: NorbeRexScope, composer: Composer, changed: Int) {
        var flags = changed
        when (kind) {
            0 -> {
                // When the caller has not already said whether scope changed (low bits 1..3
                // clear), ask the composer and record 4 for changed or 2 for unchanged in the
                // scope bits.
                if ((flags and 0xe) == 0) {
                    flags = flags or (if (composer.changed(scope)) 4 else 2)
                }
                // Masking with 0x5b and finding 18 means scope is known unchanged and the
                // force-recompose bit is clear, so the whole group can be skipped while the
                // composer is skipping.
                if ((flags and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-708290662, flags, -1, "com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexComponent.<anonymous> (EventNorbeRexComponent.kt:50)")
                    }
                    Thumbnail(
                        scope,
                        model.thumbnailUrl,
                        false,
                        composer,
                        flags and 0xe,
                        2
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            1 -> {
                if ((flags and 0xe) == 0) {
                    flags = flags or (if (composer.changed(scope)) 4 else 2)
                }
                if ((flags and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(66071252, flags, -1, "com.syrino.android.ui.compose.components.milerix.event.SmallContent.<anonymous> (EventNorbeRexComponent.kt:92)")
                    }
                    // The scope bits are kept and 0x40 is added as the change state for the second
                    // argument, then the same value goes to both Title and Subtitle.
                    val childFlags = (flags and 0xe) or 0x40
                    Title(
                        scope,
                        model.title,
                        null,
                        0,
                        composer,
                        childFlags,
                        6
                    )
                    Subtitle(
                        scope,
                        model.formattedSmartDateTimeShort,
                        null,
                        composer,
                        childFlags,
                        2
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                // No parameter is read from the composition here, so only the force bit and the
                // parameter bits under 0x51 decide skipping; 16 means nothing forces a recompose.
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(309608115, flags, -1, "com.syrino.android.ui.compose.components.milerix.event.SmallContent.<anonymous> (EventNorbeRexComponent.kt:96)")
                    }
                    SpaceTagComponent(
                        model.spaceTagModel,
                        SpaceTagStyleSmall(),
                        null,
                        composer,
                        48,
                        4
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
