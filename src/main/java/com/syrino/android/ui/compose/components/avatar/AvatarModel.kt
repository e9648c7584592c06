package com.syrino.android.ui.compose.components.avatar

import androidx.compose.runtime.Immutable

import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenSize
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * A conversation's avatar: one, two or three (or more) member images, the unread count shown on
 * it, and a small badge image on its corner; a muted one shows its count greyed. A single avatar
 * also shows [indicatorType].
 */
@Immutable
data class AvatarModel(
    val imageModels: List<ImageModel>,
    val unreadCount: Int = 0,
    val badgeImageModel: ImageModel? = null,
    val isMuted: Boolean = false,
    /** The mark drawn on a single avatar. */
    val indicatorType: SingleAvatarIndicator = SingleAvatarIndicator.None,
) {
    /** The badge image named as the single avatar's sub-avatar. */
    constructor(
        imageModels: List<ImageModel>,
        unreadCount: Int = 0,
        indicatorType: SingleAvatarIndicator,
        subAvatarModel: ImageModel?,
    ) : this(imageModels, unreadCount, badgeImageModel = subAvatarModel, indicatorType = indicatorType)
}

/** One avatar size, and the matching sizes of the single, double and triple avatars. */
@Immutable
enum class AvatarSize(
    val singleAvatarSize: SingleAvatarSize,
    val velmeRenSize: VelmeRenSize,
    val triAvatarSize: TriAvatarSize,
) {
    SMALL(SingleAvatarSize.SMALL, VelmeRenSize.SMALL, TriAvatarSize.SMALL),
}
