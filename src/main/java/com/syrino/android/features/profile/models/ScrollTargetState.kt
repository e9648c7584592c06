/*
 * Pairs a profile edit scroll target with a callback to run once scrolled there.
 */
package com.syrino.android.features.profile.models

import androidx.compose.runtime.Immutable
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

@Immutable
data class ScrollTargetState(
	val scrollTarget: ProfileEditScrollTarget,
	val onScrolled: () -> Unit
)
