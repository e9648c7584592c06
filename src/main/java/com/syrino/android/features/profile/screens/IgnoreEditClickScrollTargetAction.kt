/*
 * Stateless callback that accepts an optional edit scroll target, null included, and ignores it.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

object IgnoreEditClickScrollTargetAction : Function1<ProfileEditScrollTarget?, Unit> {
    override fun invoke(target: ProfileEditScrollTarget?) {}
}
