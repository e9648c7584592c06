package com.syrino.android.features.profile.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable

import com.syrino.android.features.profile.models.UserState

/**
 * Composable lambda that shows the Profile Edit Screen with an empty user state.
 */

object ProfileEditScreenPreviewLambda {
    /**
     * Renders the edit screen with UserState.Empty and a fresh scroll state, so no user data is
     * needed.
     */
    @Composable
    operator fun invoke() {
        ProfileEditScreen(UserState.Empty, rememberScrollState())
    }
}
