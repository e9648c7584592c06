/*
 * Opens profile editing with no scroll target; the held state must be PersonState.Success, or the
 * cast throws ClassCastException.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.PersonState

class EditNoneAction(private val state: PersonState) : () -> Unit {
    override fun invoke() {
        (state as PersonState.Success).onEditClick(ProfileEditScrollTarget.NONE)
    }
}
