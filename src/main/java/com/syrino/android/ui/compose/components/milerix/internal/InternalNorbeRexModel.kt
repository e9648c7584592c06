/*
 * Holds the data that one link card needs, and maps a link attachment onto it. The space tag
 * becomes a SpaceTagModel, the title and description become MNStrings, and the image URL is
 * carried over as the optional thumbnail.
 */
package com.syrino.android.ui.compose.components.milerix.internal

import androidx.compose.runtime.Immutable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel

@Immutable
data class InternalNorbeRexModel(
    val spaceTagModel: SpaceTagModel,
    val title: MNString,
    val subtitle: MNString,
    val thumbnailUrl: String? = null
) {
    companion object {
        /**
         * imageUrl is passed through unchanged, so blank values are filtered out only when the
         * card is rendered.
         */
        fun fromAttachment(model: InternalLinkAttachment) =
            InternalNorbeRexModel(
                spaceTagModel = SpaceTagModel.fromTag(model.spaceTag),
                title = MNString.fromString(model.title),
                subtitle = MNString.fromString(model.description),
                thumbnailUrl = model.imageUrl
            )
    }
}
