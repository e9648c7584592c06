/*
 * Renders ProfileEditScreen from previewUser with a fresh scroll state, no scroll target and a
 * default generated about-me state.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text2.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ProfileEditTextFields
import com.syrino.android.features.profile.models.ScrollTargetState

@Composable
fun ProfileEditPreviewComposable() {
    val user = previewUser
    val scrollState = rememberScrollState()
    // This is built without remember and with an empty callback, so every recomposition starts
    // again from a NONE target.
    val scrollTarget = ScrollTargetState(ProfileEditScrollTarget.NONE) {}
    // Each field's state is remembered and seeded from previewUser, so preview text survives
    // recomposition.
    val textFields =
        ProfileEditTextFields(
            firstNameTextFieldValue = remember { mutableStateOf(TextFieldState(previewUser.firstName)) },
            lastNameTextFieldValue = remember { mutableStateOf(TextFieldState(previewUser.lastName)) },
            miniBioTextFieldValue = remember { mutableStateOf(TextFieldState(previewUser.miniBio)) },
            aboutMeTextFieldValue = remember { mutableStateOf(TextFieldState(previewUser.introductionText)) }
        )
    // The empty lambda makes the about-me generate action do nothing here.
    ProfileEditScreen(user, scrollState, scrollTarget, textFields, GeneratedAboutMeState.Default {})
}
