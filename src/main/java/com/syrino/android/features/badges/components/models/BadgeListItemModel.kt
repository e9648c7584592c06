/*
 * Immutable data for one badge row: its id, title text and avatar, passed to
 * BadgeListItemComponent.
 */
package com.syrino.android.features.badges.components.models

import androidx.compose.runtime.Immutable
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.text.TextModel

@Immutable
data class BadgeListItemModel(
    val badgeId: Long,
    val titleModel: TextModel,
    val singleAvatarModel: SingleAvatarModel,
)
