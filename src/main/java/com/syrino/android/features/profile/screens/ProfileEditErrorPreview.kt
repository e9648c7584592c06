/*
 * Previews the profile edit screen in its error state, in light and dark themes, with a fixed
 * failure message and a retry callback that does nothing.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.syrino.android.features.profile.models.UserState

@PreviewLightDark
@Composable
fun ProfileEditErrorPreview() {
    ProfileEditScreen(
        userState = UserState.Error(
            error = Throwable("Failed to load user"),
            onRetry = {},
        ),
        scrollState = rememberScrollState(),
    )
}
