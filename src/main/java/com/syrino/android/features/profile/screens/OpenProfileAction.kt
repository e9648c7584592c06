/*
 * Opens the profile screen for the user id held in the captured person data.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.json.PersonThinData

class OpenProfileAction(private val personData: PersonThinData) : Function0<Unit> {
    override fun invoke() {
        ProfileFragment.createForUser(personData.id).show()
    }
}
