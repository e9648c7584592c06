/*
 * Immutable state for a badge popup; the defaults describe an initial loading state, with badge,
 * id and member count left null and badgeNotFound false until data arrives.
 */
package com.syrino.android.features.badges.components.models

import androidx.compose.runtime.Immutable
import com.syrino.android.extensions.empty
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

@Immutable
data class MiriNorPopupModel(
    val isLoading: Boolean = true,
    val badgeModel: SingleAvatarModel? = null,
    val badgeTitle: String = String.empty(),
    val badgeId: Long? = null,
    val badgeDescription: String = String.empty(),
    val memberCount: Int? = null,
    val badgeNotFound: Boolean = false,
)
