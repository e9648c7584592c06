/*
 * Images for a three-avatar group plus the member count, which defaults to the number of images.
 */
package com.syrino.android.ui.compose.components.avatar.tri

import androidx.compose.runtime.Immutable
import com.syrino.android.ui.compose.components.image.ImageModel

@Immutable
data class TriAvatarModel(
    val imageModels: List<ImageModel>,
    val membersCount: Int = imageModels.size,
)
