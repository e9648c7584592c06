package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.PersonState

/**
 * Opens profile editing with no scroll target.
 */
class EditClickAction(val s: PersonState.Success) : () -> Unit {
    override fun invoke() {
        s.onEditClick.invoke(ProfileEditScrollTarget.NONE)
    }
}
