/*
 * Holds the display data for an external link card and decodes type into the isVideo and isImage
 * flags at construction. fromAttachment copies an ExternalLinkAttachment field by field, taking
 * linkName from faviconTitle, subtitle from description and thumbnailUrl from imageUrl.
 */
package com.syrino.android.ui.compose.components.milerix.external

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment

@Immutable
data class ExternalNorbeRexModel(
    val linkName: MNString,
    val faviconUrl: String,
    val title: MNString,
    val subtitle: MNString,
    val type: Int,
    var actionText: MNString? = null,
    val thumbnailUrl: String
) {
    // Type 1 marks a video link, type 2 an image link
    val isVideo = type == 1
    /**
     * Any other type value, such as 0, leaves both flags false.
     */
    val isImage = type == 2

    companion object {
        fun fromAttachment(attachment: ExternalLinkAttachment): ExternalNorbeRexModel {
            return ExternalNorbeRexModel(
                MNString.fromString(attachment.faviconTitle),
                attachment.faviconUrl,
                MNString.fromString(attachment.title),
                MNString.fromString(attachment.description),
                attachment.type,
                thumbnailUrl = attachment.imageUrl
            )
        }
    }
}
