package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.runtime.Immutable

import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * One avatar of a stack. [id] keys it in the row; [isVisible] false animates it out, and
 * [animateWidthAppearance] lets it grow in from no width.
 */
@Immutable
data class AvatarStackItem(
    val id: Any,
    val model: ImageModel,
    val isVisible: Boolean = true,
    val animateWidthAppearance: Boolean = false,
)

/** The avatars of a stack, first to last. */
@Immutable
data class AvatarStackModel(val avatarItems: List<AvatarStackItem>)
