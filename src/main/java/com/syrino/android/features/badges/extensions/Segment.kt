/*
 * Converts segment data into a single-avatar model in two identical extension functions, one for
 * the JSON SegmentData and one for the API Segment. Each wraps avatarURL in a square, fit-scaled
 * UrlImage with an empty content description and no avatar indicator.
 */
package com.syrino.android.features.badges.extensions

import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

fun SegmentData.toAvatarModel() = SingleAvatarModel(
    image = ImageModel(
        image = UrlImage(
            avatarURL,
            scale = ImageScale.FIT,
            aspectRatio = AspectRatio.SQUARE,
            contentDescription = MNString.EMPTY,
        )
    ),
    indicator = SingleAvatarIndicator.None,
)

/**
 * This mirrors the SegmentData version above field for field, so a change to one should be copied
 * to the other to keep both sources rendering alike.
 */
fun Segment.toAvatarModel() = SingleAvatarModel(
    image = ImageModel(
        image = UrlImage(
            avatarURL,
            scale = ImageScale.FIT,
            aspectRatio = AspectRatio.SQUARE,
            contentDescription = MNString.EMPTY,
        )
    ),
    indicator = SingleAvatarIndicator.None,
)
