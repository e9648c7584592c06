/*
 * Holds editable text state for four profile fields. Each field is seeded from User.current() when
 * built with defaults.
 */
package com.syrino.android.features.profile.models

import androidx.compose.foundation.text2.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.data.models.User

/**
 * Each field is a MutableState, so an entire TextFieldState can be swapped, for example to reset
 * edits.
 */
data class ProfileEditTextFields(
	val firstNameTextFieldValue: MutableState<TextFieldState> = mutableStateOf(
		TextFieldState(User.current().firstName)
	),
	val lastNameTextFieldValue: MutableState<TextFieldState> = mutableStateOf(
		TextFieldState(User.current().lastName)
	),
	val miniBioTextFieldValue: MutableState<TextFieldState> = mutableStateOf(
		TextFieldState(User.current().miniBio)
	),
	val aboutMeTextFieldValue: MutableState<TextFieldState> = mutableStateOf(
		TextFieldState(User.current().introductionText)
	)
)
