/*
 * A callback that accepts a profile-edit scroll target and ignores it.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

private class IgnoreScrollTargetAction : (ProfileEditScrollTarget) -> Unit {
    override fun invoke(it: ProfileEditScrollTarget) {}
}
