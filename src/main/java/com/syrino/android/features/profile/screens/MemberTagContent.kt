/*
 * Composable that renders one member as a large tag. The member's avatar URL is shown as a square,
 * fit-scaled leading icon with an empty content description, and the full name is the label.
 * Tapping the tag opens that member's profile through ShowMemberProfileAction.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable

import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

object MemberTagContent {
    @Composable
    operator fun invoke(member: MemberData) {
        // The click handler is built from the same member on each composition, so the tag always
        // opens the profile of the member it displays.
        TagComponent(
            model = TagModel(
                size = TagSize.Large,
                leadingIcon = UrlImage(
                    url = member.avatarUrl,
                    scale = ImageScale.FIT,
                    aspectRatio = AspectRatio.SQUARE,
                    contentDescription = MNString.EMPTY
                ),
                label = member.fullName.toMNString()
            ),
            onClick = ShowMemberProfileAction(member)
        )
    }
}
