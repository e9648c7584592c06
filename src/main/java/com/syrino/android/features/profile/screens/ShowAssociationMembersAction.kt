package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.Person
import com.syrino.android.features.members.screens.GeneralMembersListFragment

internal fun showAssociationMembers(person: Person, title: String, association: Int) {
    // Reverses the order: 0 gives 3, 1 gives 2, and any other value, including negatives, gives 1.
    val associationType: Int = when (association) {
        0 -> 3
        1 -> 2
        else -> 1
    }
    GeneralMembersListFragment
        .forAssociation(person.id, title, associationType)
        .show()
}
