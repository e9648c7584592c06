/*
 * Builds fixed sample badge data for previews. avatarModels produces avatar models that all share
 * one image, and badgeListItems turns each of them into a list item titled with its position.
 */
package com.syrino.android.features.badges.samples

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextModel

object SampleBadgeData {
    fun avatarModels(): List<SingleAvatarModel> {
        // One image model is built and then reused, so every avatar shows the same remote image,
        // with the grey default avatar as its placeholder.
        val imageModel = ImageModel(
            UrlImage(
                url = "https://images.example/sample-avatar.gif",
                scale = ImageScale.FIT,
                aspectRatio = AspectRatio.SQUARE,
                placeholder = ImageResourceId(
                    R.drawable.greyed_default_avatar,
                    contentDescription = MNString.EMPTY,
                ),
                contentDescription = MNString.EMPTY,
            )
        )

        // The range 0..15 is inclusive, so it gives 16 avatars; the range value itself is ignored.
        return (0..15).map { SingleAvatarModel(imageModel) }
    }

    fun badgeListItems(): List<BadgeListItemModel> =
        avatarModels().mapIndexed { index, singleAvatarModel ->

            val titleModel = TextModel("Badge: $index".toMNString())
            // The list index serves as both the item id and the title number. For example, index 3
            // gives id 3L and the title "Badge: 3", so ids run from 0 to 15.
            BadgeListItemModel(
                index.toLong(),
                titleModel,
                singleAvatarModel,
            )
        }
}
