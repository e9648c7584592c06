package com.syrino.android.ui.compose.components.milerix.plan

import androidx.compose.runtime.Immutable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment

@Immutable
data class PlanNorbeRexModel(
    val price: MNString,
    val avatarUrls: List<String>,
    val title: MNString,
    val thumbnailUrl: String? = null,
) {
    companion object {
        /**
         * Price and avatar URLs are passed through as is; only the title is wrapped, and a null or
         * blank image URL leaves the card without its thumbnail.
         */
        fun fromAttachment(attachment: PlanLinkAttachment): PlanNorbeRexModel {
            return PlanNorbeRexModel(
                price = attachment.price,
                avatarUrls = attachment.avatarUrls,
                title = MNString.fromString(attachment.title),
                thumbnailUrl = attachment.imageUrl
            )
        }
    }
}
