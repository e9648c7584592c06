/*
 * Lets ScrollTarget be invoked as an object, forwarding the scroll state, the target and the
 * shared scroll-target state unchanged.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.ScrollTargetState

class ScrollTargetComposable(private val scrollState: ScrollState, private val target: ProfileEditScrollTarget, private val scrollTargetState: ScrollTargetState) {
  @Composable
  operator fun invoke() {
    ScrollTarget(scrollState, target, scrollTargetState)
  }
}
