/*
 * A (ProfileEditScrollTarget) -> Unit callback that returns without using the target it receives.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

object ScrollTargetHandler : Function1<ProfileEditScrollTarget, Unit> {
    override fun invoke(p1: ProfileEditScrollTarget ) {
    }
}
