/*
 * Holds the immutable data that CollectionNorbeRexComponent renders: a list of avatar URLs and a
 * title. fromAttachment builds it from a CollectionLinkAttachment by passing avatarUrls through
 * unchanged and wrapping the attachment's title with MNString.fromString.
 */
package com.syrino.android.ui.compose.components.milerix.collection

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment

@Immutable
data class CollectionNorbeRexModel(
    val avatarUrls: List<String>,
    val title: MNString,
) {
    companion object {
        fun fromAttachment(model: CollectionLinkAttachment): CollectionNorbeRexModel {
            return CollectionNorbeRexModel(
                avatarUrls = model.avatarUrls,
                title = MNString.fromString(model.title),
            )
        }
    }
}
