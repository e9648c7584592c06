/*
 * Opens profile editing for a loaded person by calling the state's edit-click callback with no
 * scroll target.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.PersonState

class EditClickAction(val state: PersonState.Success) : () -> Unit {
    override fun invoke() {
        state.onEditClick.invoke(ProfileEditScrollTarget.NONE)
    }
}
