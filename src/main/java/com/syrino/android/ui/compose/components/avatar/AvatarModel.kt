package com.syrino.android.ui.compose.components.avatar

import androidx.compose.runtime.Immutable

import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenSize
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * A conversation's avatar: one, two or three (or more) member images, the unread count shown on
 * it, and a small badge image on its corner; a muted one shows its count greyed.
 */
@Immutable
data class AvatarModel(
    val imageModels: List<ImageModel>,
    val unreadCount: Int = 0,
    val badgeImageModel: ImageModel? = null,
    val isMuted: Boolean = false,
)

/** One avatar size, and the matching sizes of the single, double and triple avatars. */
@Immutable
enum class AvatarSize(
    val singleAvatarSize: SingleAvatarSize,
    val velmeRenSize: VelmeRenSize,
    val triAvatarSize: TriAvatarSize,
) {
    SMALL(SingleAvatarSize.SMALL, VelmeRenSize.SMALL, TriAvatarSize.SMALL),
}
