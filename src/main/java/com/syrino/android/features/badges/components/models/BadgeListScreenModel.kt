package com.syrino.android.features.badges.components.models

import androidx.compose.runtime.Immutable
import com.syrino.android.extensions.empty

/**
 * This holds the user info and their badges
 */
@Immutable
data class BadgeListScreenModel(
    val badgeListModel: BadgeListModel,
    val usersFirstName: String = String.empty(),
    val isLoading: Boolean = true,
    val failedToLoadUser: Boolean = false,
    val failedToLoadBadges: Boolean = false,
)
