/*
 * Sealed states for loading the profile user; Success pairs the user with scroll state, generated
 * about-me state and editable text field holders.
 */
package com.syrino.android.features.profile.models

import androidx.compose.foundation.text2.input.TextFieldState
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.data.models.User

sealed class UserState {
  data object Loading: UserState()
  data object Empty: UserState()
  /**
   * onRetry is suspend, so it can only be invoked from a coroutine or another suspend function.
   */
  data class Error(val error: Throwable, val onRetry: suspend () -> Unit) : UserState()

  data class Success(
    val user: User,
    val scrollTargetState: ScrollTargetState?,
    val generatedAboutMeState: GeneratedAboutMeState,
    val textFieldValues: ProfileEditTextFields = ProfileEditTextFields(
      firstNameTextFieldValue = mutableStateOf(TextFieldState(initialText = user.firstName)),
      lastNameTextFieldValue = mutableStateOf(TextFieldState(initialText = user.lastName)),
      miniBioTextFieldValue = mutableStateOf(TextFieldState(initialText = user.miniBio)),
      aboutMeTextFieldValue = mutableStateOf(TextFieldState(initialText = user.introductionText)),
    )
  ) : UserState()
}
