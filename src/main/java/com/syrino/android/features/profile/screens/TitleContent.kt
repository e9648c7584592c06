/*
 * Draws the collapsing toolbar's title row for a person: a nano avatar, a small spacer, and the
 * person's full name. The avatar shows an online dot when the member is present. The avatar and
 * the name fade together as the toolbar's progress rises: fully visible at progress 0, invisible
 * at 1. The content is exposed as an invoke operator on RowScope, so it can only be called inside
 * a Row.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import colors.textPrimaryColor

import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class TitleContent(
    private val state: PersonState,
    private val toolbarState: CollapsingToolbarState
) {
    @Composable
    operator fun RowScope.invoke() {
        // Any state other than Success draws nothing, which leaves the row empty.
        val success = state as? PersonState.Success
        if (success != null) {
            val person = success.person

            // Presence is checked with the person's id each time this composes.
            val indicator = if (Presence.isMemberOnline(person.id)) SingleAvatarIndicator.Online
                            else SingleAvatarIndicator.None
            val model = SingleAvatarModel(image = ImageModel.simpleAvatarImageModel(person.avatarUrl), indicator = indicator)
            // Opacity is 1 minus progress. For example, at progress 0.25 the avatar is drawn at
            // 0.75 opacity.
            SingleAvatarComponent(
                model,
                BasicSingleAvatarStyle(size = SingleAvatarSize.NANO),
                modifier = Modifier.alpha(1f - toolbarState.progress)
            )
            Spacer(Modifier.width(MNTheme.spaces.spacing050))
            // The name uses the same fade as the avatar, so both disappear at the same time.
            TextComponent(
                model = TextModel(text = person.fullName.toMNString(), textColor = MNTheme.colors.textPrimary),
                style = MNTheme.newTypography.titleMedium,
                modifier = Modifier.alpha(1f - toolbarState.progress)
            )
        }
    }
}
