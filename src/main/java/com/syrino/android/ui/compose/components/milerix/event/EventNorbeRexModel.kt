/*
 * Holds the already formatted values the event card shows and builds them from an event link
 * attachment. The builder reads LocalContext.current to format the date, so it only works during
 * composition. The image URL is copied as is, and the card treats a null or blank URL as no
 * thumbnail.
 */
package com.syrino.android.ui.compose.components.milerix.event

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.platform.LocalContext

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel

//region Main
@Immutable
internal data class EventNorbeRexModel(
    val formattedSmartDateTimeShort: MNString,
    val spaceTagModel: SpaceTagModel,
    val title: MNString,
    val thumbnailUrl: String? = null
) {
    companion object {
        @Composable
        fun fromAttachment(model: EventLinkAttachment): EventNorbeRexModel {
            // The attachment's timezone flag goes straight to the date formatter. The title is
            // wrapped as a plain MNString.
            return EventNorbeRexModel(
                formattedSmartDateTimeShort = model.dateTime.formatSmartDateTimeShort(LocalContext.current, model.shouldShowTimezone),
                spaceTagModel = SpaceTagModel.fromTag(model.spaceTag),
                title = MNString.fromString(model.title),
                thumbnailUrl = model.imageUrl
            )
        }
    }

}
//endregion
