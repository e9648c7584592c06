package com.syrino.android.features.profile.models

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/**
 * Represents the UI state for Profile screen person data.
 * Sealed class with concrete types for each loading state.
 */
sealed class PersonState {
	/**
	 * Shown while the person is being fetched.
	 */
	data object Loading : PersonState()
	data class Success(
		val person: Person,
		val onEditClick: (ProfileEditScrollTarget?) -> Unit
	) : PersonState()
	data object Empty : PersonState()
	/**
	 * Carries the failure and a suspend retry action that the UI can launch from a coroutine.
	 */
	data class Error(
		val error: Throwable,
		val onRetry: suspend () -> Unit
	) : PersonState()
}
