package com.syrino.android.features.about.screens

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.members.screens.GeneralMembersListFragment

/**
 * Opens member lists from the about screens.
 */
object PeopleDispatch {
    /** Shows the members of the space that the options select, under the given title. */
    fun navigateMembersScreen(title: String, options: MemberQueryOptions, space: Space) {
        GeneralMembersListFragment.forSpaceMembersFiltered(title, space.id, options).show()
    }
}
