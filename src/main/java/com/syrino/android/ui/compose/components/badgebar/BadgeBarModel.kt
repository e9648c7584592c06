package com.syrino.android.ui.compose.components.badgebar

import androidx.compose.runtime.Immutable

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.text.TextModel

/** One badge of the bar: the badge's id and its avatar. */
@Immutable
data class BadgeBarItemModel(
    val badgeId: Long,
    val avatar: SingleAvatarModel,
)

/** A titled row of badges; [showSeeMore] ends it with a button that leads to all of them. */
@Immutable
data class BadgeBarModel(
    val title: TextModel,
    val items: List<BadgeBarItemModel>,
    val showSeeMore: Boolean,
)
