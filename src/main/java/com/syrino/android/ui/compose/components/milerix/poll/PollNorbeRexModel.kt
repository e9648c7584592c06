/*
 * Holds the space tag and title a poll card shows and builds them from a poll link attachment.
 * @Immutable lets Compose treat instances as stable when it decides whether to skip recomposition.
 */
package com.syrino.android.ui.compose.components.milerix.poll

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel

@Immutable
data class PollNorbeRexModel(
    val spaceTagModel: SpaceTagModel,
    val title: MNString
) {
    companion object {
        /**
         * Converts the attachment's space tag through SpaceTagModel.fromTag and wraps its plain
         * title string in an MNString.
         */
        fun fromAttachment(attachment: PollLinkAttachment) = PollNorbeRexModel(
            spaceTagModel = SpaceTagModel.fromTag(attachment.spaceTag),
            title = MNString.fromString(attachment.title),
        )
    }
}
