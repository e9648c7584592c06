/*
 * Holds what a space link card shows and builds it from a SpaceLinkAttachment, wrapping each text
 * in MNString and passing image URLs through unchanged.
 */
package com.syrino.android.ui.compose.components.milerix.space

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment

@Immutable
data class SpaceNorbeRexModel(
    val avatarUrl: String,
    val title: MNString,
    val subtitle: MNString,
    var actionText: MNString? = null,
    val thumbnailUrl: String? = null,
) {

    companion object {

        /**
         * A null attachment actionText stays null, which hides the card's button; blank image URLs
         * are filtered later by the component.
         */
        fun fromAttachment(attachment: SpaceLinkAttachment) = with (attachment) {
            SpaceNorbeRexModel(
                avatarUrl = avatarImageUrl,
                title = MNString.fromString(title),
                subtitle = MNString.fromString(description),
                thumbnailUrl = imageUrl,
                actionText = attachment.actionText?.let { MNString.fromString(it) }
            )
        }
    }
}
